/*
 * Convert numbers between pixels and dp using the system display density, truncating the result to
 * Int.
 */
package pl.renbeza.lib.ext

import android.content.res.Resources

/**
 * Treats the receiver as pixels: with density 2.0, 100.dp is 50, and 3.dp is 1 after truncation.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Float.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Double.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
val Double.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Builds a delegate, used as `val x: T by fragmentArg(key)`, that reads the fragment's arguments.
 */
fun <T> fragmentArg(key: String) =
    FragmentArgumentDelegate<T>(key)
