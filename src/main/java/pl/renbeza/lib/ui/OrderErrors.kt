/*
 * On an ApiException with code 400 or 401, clears stored user data and opens LoginActivity flagged
 * with EXTRA_SESSION_EXPIRED without hiding the keyboard; all other codes show the default error
 * snackbar.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.util.ApiException
import pl.renbeza.ui.login.EXTRA_SESSION_EXPIRED
import pl.renbeza.ui.login.LoginActivity

class OrderErrors {
    companion object {
        fun showApiError(exception: ApiException, activity: Activity?, rootView: View, prefs: AppPreferences) {
            if (listOf(400, 401).contains(exception.code)) {
                // A null activity skips the branch entirely.
                activity?.let { act ->
                    prefs.clearUserData()
                    act.startActivity(Intent(act, LoginActivity::class.java)
                            .putExtra(EXTRA_SESSION_EXPIRED, true))
                }
            } else {
                DefaultErrors.showDefaultError(exception, activity, rootView)
            }
        }
    }
}
