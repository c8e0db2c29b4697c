/*
 * Drives the profile screen by loading the profile through the get use case and saving edits
 * through the update use case. Both requests show the progress indicator until their observer
 * reports back. A save first compares the edited profile with the one held in preferences and
 * sends an update only when they differ. It also records whether the email changed, and the update
 * observer hands that flag to the view. Only the get use case is listed for disposal, while the
 * update is disposed in onDestroy.
 */
package pl.renbeza.ui.profile

import javax.inject.Inject

import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.domain.DefaultObserver
import pl.renbeza.domain.UseCase
import pl.renbeza.domain.auth.GetProfileUseCase
import pl.renbeza.domain.auth.UpdateProfileUseCase

import timber.log.Timber

class ProfilePresenter @Inject constructor(
        private val getProfileUseCase: GetProfileUseCase,
        private val updateProfileUseCase: UpdateProfileUseCase,
        private val prefs: AppPreferences) : ProfileContract.Presenter {
    /**
     * Written by updateProfileData before the request starts and read later by
     * UpdateProfileObserver, so each save reports its own email change.
     */
    private var isEmailChanged: Boolean = false
    override var disposableUseCases: MutableList<UseCase> = mutableListOf(getProfileUseCase)
    override lateinit var view: ProfileContract.View

    /**
     * An update is not disposed on pause, since nothing sends it again on resume; it is released
     * when the screen is destroyed, so its result never reaches a destroyed view.
     */
    override fun onDestroy() = updateProfileUseCase.dispose()

    override fun getProfileData() {
        view.setProgressVisibility(true)
        getProfileUseCase.getProfile(GetProfileObserver())
    }

    override fun updateProfileData(profile: Profile) {
        // Reset first so an unedited or unchanged-email save never reports a previous save's email
        // change.
        isEmailChanged = false
        if (checkIfProfileWasEdited(profile)) {
            view.setProgressVisibility(true)
            // With no stored profile the left-hand email reads as null, so any non-null new email
            // counts as changed.
            if(profile.email != prefs.profile?.email){
                isEmailChanged = true
            }
            updateProfileUseCase.updateProfile(profile, UpdateProfileObserver())
        } else {
            view.onProfileDataNotEdited()
        }
    }

    private fun checkIfProfileWasEdited(profile: Profile): Boolean {
        // Relies on Profile's equality, and a null stored profile makes every submitted profile
        // count as edited.
        return prefs.profile != profile
    }

    inner class GetProfileObserver : DefaultObserver<Profile>() {
        override fun onSuccess(profile: Profile) {
            view.setProgressVisibility(false)
            view.onGetProfileDataSuccess(profile)
        }

        override fun onError(e: Throwable) {
            view.setProgressVisibility(false)
            Timber.e(e)
            view.onGetProfileDataError(e)
        }
    }

    inner class UpdateProfileObserver : DefaultObserver<Profile>() {
        override fun onSuccess(profile: Profile) {
            view.setProgressVisibility(false)
            view.onUpdateProfileDataSuccess(profile, isEmailChanged)
        }

        override fun onError(e: Throwable) {
            view.setProgressVisibility(false)
            Timber.e(e)
            view.onUpdateProfileDataError(e)
        }
    }


}
