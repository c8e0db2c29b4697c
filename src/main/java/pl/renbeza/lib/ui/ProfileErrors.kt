/*
 * Maps a failed API call from the profile screen to feedback for the user, through the single
 * static showApiError. A 400 or 401 clears stored user data and opens LoginActivity with
 * EXTRA_SESSION_EXPIRED set to true. A 409 hides the keyboard and shows a long snackbar with
 * email_occupied in error and white colours. Any other code goes to
 * DefaultErrors.showDefaultError.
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

class ProfileErrors {

    companion object {

        fun showApiError(
                exception: ApiException,
                activity: Activity?,
                rootView: View,
                prefs: AppPreferences
        ) {
            // The codes tested are disjoint, so the order of the branches does not change the
            // outcome.
            when {
                exception.code in listOf(400, 401) -> {
                    // With a null activity, a 400 or 401 does nothing at all: user data is kept
                    // and no fallback message is shown. The same holds for the 409 branch.
                    if (activity != null) {
                        prefs.clearUserData()
                        activity.startActivity(
                                Intent(activity, LoginActivity::class.java)
                                        .putExtra(
                                                EXTRA_SESSION_EXPIRED,
                                                true)
                        )
                    }
                }
                exception.code in listOf(409) -> {
                    if (activity != null) {
                        hideSoftKeyboard(activity, null)
                        showSnackBar(
                            activity,
                            rootView,
                            Snackbar.LENGTH_LONG,
                            R.string.email_occupied,
                            R.color.error,
                            R.color.white
                        )
                    }
                }
                else -> {
                    DefaultErrors.showDefaultError(exception, activity, rootView)
                }
            }
        }
    }
}
