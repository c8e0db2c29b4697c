/*
 * Follows the same path as CardDataErrors: an ApiException with code 400 or 401 hides the
 * keyboard, clears user data and starts LoginActivity for a result flagged with
 * EXTRA_SESSION_EXPIRED. Every other code goes to DefaultErrors.showDefaultError.
 */
package pl.renbeza.lib.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.ui.login.EXTRA_SESSION_EXPIRED
import pl.renbeza.ui.login.LoginActivity

class CheckIfCardExistsErrors {
    companion object {
        fun showApiError(exception: ApiException, activity: Activity?, rootView: View, prefs: AppPreferences) {
            if (listOf(400, 401).contains(exception.code)) {
                // If activity is null the whole branch is skipped, leaving user data in place and
                // showing nothing.
                activity?.let { act ->
                    hideSoftKeyboard(act, null)
                    prefs.clearUserData()
                    // Started for a result with LOGIN_REQUEST_CODE so the caller can react when login
                    // returns; user data is already cleared by then.
                    act.startActivityForResult(Intent(act, LoginActivity::class.java)
                            .putExtra(EXTRA_SESSION_EXPIRED, true), RequestCodes.LOGIN_REQUEST_CODE)
                }
            } else {
                DefaultErrors.showDefaultError(exception, activity, rootView)
            }
        }
    }
}
