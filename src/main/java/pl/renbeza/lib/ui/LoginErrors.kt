/*
 * Maps login ApiException codes to feedback: 400 shows the invalid_email_or_password snackbar, 401
 * and 409 mark the email field with an error, and other codes show the default error.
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

class LoginErrors {
    companion object {
        fun showApiError(exception: ApiException, activity: Activity, rootView: View) {

            when {
                listOf(400).contains(exception.code) -> {
                    hideSoftKeyboard(activity, null)
                    showSnackBar(activity, rootView, Snackbar.LENGTH_LONG, R.string.invalid_email_or_password, R.color.error, R.color.white)
                }
                listOf(401, 409).contains(exception.code) -> {
                    // Needs the activity layout to contain a RenbezaTextInputLayout with id
                    // loginEmailWrapper; this branch neither hides the keyboard nor shows a
                    // snackbar.
                    activity.findViewById<RenbezaTextInputLayout>(R.id.loginEmailWrapper)
                            .error = activity.string(R.string.email_deactivated)
                }
                else -> DefaultErrors.showDefaultError(exception, activity, rootView)
            }
        }
    }
}
