/*
 * Handles API errors from password reset. A 404 calls hideSoftKeyboard and shows a long snackbar
 * with email_not_exists in error and white colours, and every other code is passed to
 * DefaultErrors.showDefaultError. The activity parameter is non-null here, so unlike ProfileErrors
 * there is no null check.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.renbeza.R
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSnackBar

class ResetPasswordErrors {

    companion object {

        fun showApiError(
                exception: ApiException,
                activity: Activity,
                rootView: View
        ) {
            when {
                exception.code in listOf(404) -> {
                    hideSoftKeyboard(activity, null)

                    showSnackBar(
                        activity,
                        rootView,
                        Snackbar.LENGTH_LONG,
                        R.string.email_not_exists,
                        R.color.error,
                        R.color.white
                    )
                }
                else -> {
                    DefaultErrors.showDefaultError(exception, activity, rootView)
                }
            }
        }
    }
}
