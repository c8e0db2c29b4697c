/*
 * Android helpers for dialogs, snackbars, keyboard hiding, distance between coordinates and
 * clickable text. Each function stands alone. Strings and colours are passed as resource ids and
 * resolved through the context's string and color extensions, and UI reactions are plain Kotlin
 * lambdas.
 */
package pl.renbeza.lib.util

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import pl.renbeza.R
import pl.renbeza.lib.ext.color
import pl.renbeza.lib.ext.string
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun showSimpleDialog(context: Context, @StringRes message: Int,
                     @StringRes posButton: Int, @StringRes negButton: Int,
                         onPosBtnClicked: (() -> Unit)?,
                         onNegBtnClicked: (() -> Unit)? = null) {
    // The message is wrapped in an HTML font tag so it shows in a fixed colour. Button callbacks
    // are optional; with a null one the button just dismisses the dialog.
    AlertDialog.Builder(context)
        .setMessage(Html.fromHtml(
            "<font color='#232F66'>${context.string(message)}</font>"))
        .setPositiveButton(context.string(posButton)) { _, _ ->
            onPosBtnClicked?.invoke()
        }
        .setNegativeButton(context.string(negButton)) { _, _ ->
            onNegBtnClicked?.invoke()
        }
        .show()
}

fun showSnackBar(context: Context, root: View, duration: Int, @StringRes stringResId: Int, @ColorRes backgroundColorResId: Int, @ColorRes textColorResId: Int) {
    val snackbar = Snackbar.make(root, context.string(stringResId), duration)
    snackbar.view.setBackgroundColor(context.color(backgroundColorResId))
    // The snackbar's inner text view is found by the Material id, since make() gives no text
    // colour setter.
    val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
    textView.setTextColor(context.color(textColorResId))
    snackbar.show()
}

fun hideSoftKeyboard(activity: Activity?, view: View?) {
    // With a null activity the cast yields null and nothing happens.
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    if (inputMethodManager != null) {
        // Prefers the token of the focused view's window and falls back to the given view.
        inputMethodManager.hideSoftInputFromWindow((activity?.currentFocus?.windowToken ?: view?.windowToken), 0)
    }
}

/**
 * Using haversine formula to get distance between two points in meters
 */
fun calculateDistance(start: LatLng, end: LatLng): Double {
    val latDelta = Math.toRadians(end.latitude - start.latitude)
    val lngDelta = Math.toRadians(end.longitude - start.longitude)
    val a = sin(latDelta / 2) * sin(latDelta / 2) +
            cos(Math.toRadians(start.latitude)) * cos(Math.toRadians(end.latitude)) *
            sin(lngDelta / 2) * sin(lngDelta / 2)
    // Here a is the squared half-chord and c the central angle in radians. For example, points one
    // degree of latitude apart give c ≈ 0.017453, so about 111,195 m.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val earthRadius = 6371 // in Km
    return earthRadius * c * 1000 // convert to meters
}

fun makeSpannableString(textView: TextView, startPosition: Int, endPosition: Int, callback: () -> Unit): SpannableString {
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }
    // Without this movement method the span's onClick never receives touches.
    textView.movementMethod = LinkMovementMethod.getInstance()
    val spannableString = SpannableString(textView.text)
    // The span covers start inclusive to end exclusive and must lie within the text, or setSpan
    // throws. The caller must set the returned string back on the view.
    spannableString.setSpan(clickableSpan, startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableString
}
