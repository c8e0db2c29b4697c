/*
 * Turns an API error from registration into feedback. A 400 shows a long snackbar with
 * email_already_exists, a 409 marks the email field in the current layout, and other codes fall
 * back to DefaultErrors.showDefaultError.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.renbeza.R
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSnackBar

class RegisterErrors {

    companion object {

        fun showApiError(
                exception: ApiException,
                activity: Activity,
                rootView: View
        ) {
            when {
                exception.code in listOf(400) -> {
                    hideSoftKeyboard(activity, null)

                    showSnackBar(
                        activity,
                        rootView,
                        Snackbar.LENGTH_LONG,
                        R.string.email_already_exists,
                        R.color.error,
                        R.color.white
                    )
                }
                exception.code in listOf(409) -> {
                    // Requires the activity's layout to hold a RenbezaTextInputLayout with id
                    // registerEmailWrapper, since the lookup result is assigned without a null
                    // check. Unlike the 400 branch, no snackbar is shown and the keyboard stays as
                    // it is.
                    activity.findViewById<RenbezaTextInputLayout>(R.id.registerEmailWrapper).error =
                            activity.string(R.string.email_deactivated)
                }
                else -> {
                    DefaultErrors.showDefaultError(exception, activity, rootView)
                }
            }
        }
    }
}
