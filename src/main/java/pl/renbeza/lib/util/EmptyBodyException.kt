/*
 * Error signalling a successful HTTP response that carried no body.
 */
package pl.renbeza.lib.util

data class EmptyBodyException(val code: Int, val description: String): Exception()
