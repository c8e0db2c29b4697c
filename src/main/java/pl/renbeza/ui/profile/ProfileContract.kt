/*
 * Defines the profile MVP pair: the presenter loads and updates a Profile, and the view receives
 * success, error, not-edited and progress callbacks.
 */
package pl.renbeza.ui.profile

import pl.renbeza.data.auth.response.Profile
import pl.renbeza.lib.mvp.MVPPresenter
import pl.renbeza.lib.mvp.MVPView

interface ProfileContract {
    interface View : MVPView<ProfilePresenter> {

        fun onGetProfileDataSuccess(profile: Profile)
        fun onGetProfileDataError(e: Throwable)
        /**
         * isEmailChanged lets ProfileActivity end the session instead of returning to read-only.
         */
        fun onUpdateProfileDataSuccess(profile: Profile, isEmailChanged: Boolean)
        fun onUpdateProfileDataError(e: Throwable)
        fun onProfileDataNotEdited()
        fun setProgressVisibility(visible: Boolean)
    }

    interface Presenter : MVPPresenter<View> {
        fun getProfileData()
        fun updateProfileData(profile: Profile)
    }
}
