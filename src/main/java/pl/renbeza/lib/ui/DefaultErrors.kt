/*
 * Provides shared fallback feedback: each function hides the soft keyboard and shows a long
 * snackbar with an error background and white text, one for no connection and one for a generic
 * error.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.renbeza.R
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSnackBar

open class DefaultErrors {
    companion object {

        fun showNoInternetError(exception: Throwable, activity: Activity?, rootView: View) {
            activity?.let { act ->
                hideSoftKeyboard(act, null)
                showSnackBar(act, rootView, Snackbar.LENGTH_LONG, R.string.no_internet_connection, R.color.error, R.color.white)
            }
        }

        fun showDefaultError(exception: Throwable, activity: Activity?, rootView: View) {
            // A null activity shows nothing; the other error classes rely on this as their
            // fallback.
            activity?.let { act ->
                hideSoftKeyboard(act, null)
                showSnackBar(act, rootView, Snackbar.LENGTH_LONG, R.string.default_error, R.color.error, R.color.white)
            }
        }
    }
}
