/*
 * Validation predicates for user input; every one rejects an empty string before its format test.
 */
package pl.renbeza.lib.ext

import android.util.Patterns

fun String.isValidEmail(): Boolean =
    isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isValidPassword(): Boolean = isNotEmpty() && length >= 8

/**
 * True for eight characters that parse as an Int, e.g. "12345678".
 */
fun String.isValidEan(): Boolean = isNotBlank() && length == 8 && toIntOrNull() != null

fun String.isValidPhoneNumber(): Boolean = isNotBlank() && toLongOrNull() != null
