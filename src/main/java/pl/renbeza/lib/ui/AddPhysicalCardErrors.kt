/*
 * Turns an ApiException into user feedback. Codes 400 and 401 clear user data and reopen login
 * with EXTRA_SESSION_EXPIRED, codes 404 and 409 show specific error snackbars, and other codes
 * fall back to DefaultErrors. Each branch hides the soft keyboard first when an activity is
 * present.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSnackBar
import pl.renbeza.ui.login.EXTRA_SESSION_EXPIRED
import pl.renbeza.ui.login.LoginActivity

class AddPhysicalCardErrors {
    companion object {
        fun showApiError(exception: ApiException, activity: Activity?, rootView: View, prefs: AppPreferences) {
            if (listOf(400, 401).contains(exception.code)) {
                activity?.let { act ->
                    hideSoftKeyboard(act, null)
                    prefs.clearUserData()
                    act.startActivity(Intent(act, LoginActivity::class.java)
                            .putExtra(EXTRA_SESSION_EXPIRED, true))
                }
            } else if (listOf(404).contains(exception.code)) {
                // Code 404 shows R.string.invalid_ean_user_info as a long error-colored snackbar;
                // a null activity shows nothing.
                activity?.let { act ->
                    hideSoftKeyboard(act, null)
                    showSnackBar(act, rootView, Snackbar.LENGTH_LONG, R.string.invalid_ean_user_info, R.color.error, R.color.white)
                }
            } else if (listOf(409).contains(exception.code)) {
                // Code 409 shows R.string.ean_already_assigned the same way.
                activity?.let { act ->
                    hideSoftKeyboard(act, null)
                    showSnackBar(act, rootView, Snackbar.LENGTH_LONG, R.string.ean_already_assigned, R.color.error, R.color.white)
                }
            } else {
                DefaultErrors.showDefaultError(exception, activity, rootView)
            }
        }
    }
}
