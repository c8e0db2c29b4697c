/*
 * Hosts the profile screen, switching one frame between a read-only fragment and an edit fragment,
 * both created once in onCreate and then reused. On start it asks the presenter for profile data.
 * Success and failure both end on the read-only fragment, and a failure also shows an error
 * message. The toolbar edit button opens edit mode; in edit mode it takes the fragment's confirmed
 * Profile and passes it to the presenter for update. The isFragmentReady flag blocks edit clicks
 * until the current fragment is ready; fragments report readiness through the listener attached in
 * onAttachFragment.
 */
package pl.renbeza.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_profile.*
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.drawable
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.ProfileErrors
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.ui.login.EXTRA_EMAIL_CHANGED
import pl.renbeza.ui.login.LoginActivity

class ProfileActivity : MVPActivity<ProfileContract.View, ProfilePresenter>(), ProfileContract.View,
    OnProfileFragmentReadyListener {

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    override lateinit var presenter: ProfilePresenter

    /**
     * Gates toolbar edit clicks. It starts cleared, every fragment swap clears it, and only the new
     * fragment's ready callback sets it again.
     */
    private var isFragmentReady = false

    override val view: ProfileContract.View get() = this

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    override val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    /**
     * Set only by setFragment, together with currentFragmentEnum; the typed getters below check
     * the enum before casting this.
     */
    private lateinit var currentFragment: BaseFragment
    private lateinit var currentFragmentEnum: ProfileFragment
    /**
     * Holds one instance per enum value and is filled once by createFragments, so switching modes
     * reuses the same fragment objects.
     */
    private lateinit var allFragmentInstances: Map<ProfileFragment, BaseFragment>

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .applicationComponent(applicationComponent)
                .build()
    }

    override fun injectDependencies() = activityComponent.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        isFragmentReady = false

        setupUIWithHideSoftKeyboardOnTap(profileLayout)

        // Presenter callbacks reach setFragment, which reads allFragmentInstances, so the map is
        // filled before any data is requested.
        createFragments()
        presenter.getProfileData()

        toolbarEdit.setOnClickListener { handleToolbarEditClick() }
    }

    /**
     * In edit mode, back returns to the read-only fragment without calling updateProfileData; in
     * read-only mode it closes the screen. currentFragmentEnum is set only once a presenter
     * callback has shown a fragment.
     */
    override fun onBackPressed() {
        when (currentFragmentEnum) {
            ProfileFragment.PROFILE_EDIT_FRAGMENT -> setProfileReadOnlyFragment()
            ProfileFragment.PROFILE_READ_ONLY_FRAGMENT -> finish()
        }
    }

    override fun onProfileFragmentReady() {
        isFragmentReady = true
    }

    private fun handleToolbarEditClick() {
        if(isFragmentReady) {
            when (currentFragmentEnum) {
                // confirmEdit may return null; handleEditedProfile then does nothing, and edit
                // mode stays open.
                ProfileFragment.PROFILE_EDIT_FRAGMENT -> handleEditedProfile(profileEditFragment.confirmEdit())
                ProfileFragment.PROFILE_READ_ONLY_FRAGMENT -> setProfileEditFragment()
            }
        }
    }

    private fun handleEditedProfile(profile: Profile?) {
        profile?.run { presenter.updateProfileData(this) }
    }

    override fun onGetProfileDataSuccess(profile: Profile) = setProfileReadOnlyFragment()

    /**
     * The read-only fragment is put in place first, and then the error message is shown over the
     * layout.
     */
    override fun onGetProfileDataError(e: Throwable) {
        setProfileReadOnlyFragment()
        handleProfileDataErrors(e)
    }

    override fun onUpdateProfileDataSuccess(profile: Profile, isEmailChanged: Boolean) {
        // A changed email ends the session: stored user data is cleared and login opens with
        // EXTRA_EMAIL_CHANGED set.
        if (isEmailChanged) {
            finish()
            prefs.clearUserData()
            startActivity(Intent(this, LoginActivity::class.java)
                    .putExtra(EXTRA_EMAIL_CHANGED, true))
        } else {
            setProfileReadOnlyFragment()
        }
    }

    /**
     * No fragment swap happens here, so the edit fragment stays and only the error is shown.
     */
    override fun onUpdateProfileDataError(e: Throwable) = handleProfileDataErrors(e)

    override fun onProfileDataNotEdited() = setProfileReadOnlyFragment()

    /**
     * Each fragment type gets this activity as its listener when it attaches, and that is how
     * onProfileFragmentReady is reached after each swap.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is ProfileEditFragment) {
            fragment.setOnProfileFragmentReadyListener(this)
        } else if (fragment is ProfileReadOnlyFragment) {
            fragment.setOnProfileFragmentReadyListener(this)
        }
    }

    /**
     * When edit mode is not current, checkCurrentFragment throws a RuntimeException naming both
     * states before the cast can fail.
     */
    private val profileEditFragment: ProfileEditFragment
        get() {
            checkCurrentFragment(ProfileFragment.PROFILE_EDIT_FRAGMENT)
            return currentFragment as ProfileEditFragment
        }

    private val profileReadOnlyFragment: ProfileReadOnlyFragment
        get() {
            checkCurrentFragment(ProfileFragment.PROFILE_READ_ONLY_FRAGMENT)
            return currentFragment as ProfileReadOnlyFragment
        }

    private fun handleProfileDataErrors(e: Throwable) {
        // Walk the cause chain to find the most specific known error type
        var throwable: Throwable? = e
        val throwableList = mutableListOf<Throwable>()
        while (throwable != null) {
            throwableList.add(throwable)
            throwable = throwable.cause
        }

        // ApiException wins over UnknownHostException wherever each sits in the chain. For an
        // UnknownHostException whose cause is an ApiException, the API error is shown. The early
        // return keeps it to one message.
        throwableList.firstOrNull { it is ApiException }?.let { apiException ->
            ProfileErrors.showApiError(apiException as ApiException, this, profileLayout, prefs)
            return
        }

        throwableList.firstOrNull { it is UnknownHostException }?.let { unknownHostException ->
            DefaultErrors.showNoInternetError(unknownHostException as UnknownHostException, this, profileLayout)
            return
        }

        // With neither type anywhere in the chain, the generic error is shown for the outer
        // throwable e.
        DefaultErrors.showDefaultError(e, this, profileLayout)
    }

    private fun checkCurrentFragment(expectedEnumValue: ProfileFragment) {
        if (currentFragmentEnum != expectedEnumValue) {
            throw RuntimeException("Expected state to be $expectedEnumValue, but was $currentFragmentEnum")
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    override fun setProgressVisibility(visible: Boolean) =
            progressBar.setVisibility(if (visible) View.VISIBLE else View.GONE)

    private fun createFragments() {
        // associateWith maps each enum value to a new fragment from getFragmentForEnum, giving a
        // map with two entries.
        allFragmentInstances = ProfileFragment.values().associateWith { getFragmentForEnum(it) }
    }

    private fun setProfileEditFragment() {
        isFragmentReady = false

        setFragment(ProfileFragment.PROFILE_EDIT_FRAGMENT)

        // In edit mode, toolbar back returns to read-only, the same as onBackPressed.
        toolbarBack.setOnClickListener { setProfileReadOnlyFragment() }
        toolbarEdit.setImageDrawable(drawable(R.drawable.ic_edit_active))
    }

    private fun setProfileReadOnlyFragment() {
        isFragmentReady = false

        // Hides the keyboard before edit mode is left, so it is not left open over the read-only
        // view.
        hideSoftKeyboard(this, profileLayout)
        setFragment(ProfileFragment.PROFILE_READ_ONLY_FRAGMENT)

        // In read-only mode, toolbar back closes the screen.
        toolbarBack.setOnClickListener { finish() }
        toolbarEdit.setImageDrawable(drawable(R.drawable.ic_edit))
    }

    private fun getFragmentForEnum(profileFragment: ProfileFragment): BaseFragment = when (profileFragment) {
        ProfileFragment.PROFILE_EDIT_FRAGMENT -> ProfileEditFragment()
        ProfileFragment.PROFILE_READ_ONLY_FRAGMENT -> ProfileReadOnlyFragment()
    }

    private fun setFragment(profileFragment: ProfileFragment, arguments: Bundle = bundleOf()) {
        currentFragmentEnum = profileFragment
        currentFragment = allFragmentInstances[currentFragmentEnum] ?: throw IllegalStateException("Expected fragment doesn't exist")

        supportFragmentManager.beginTransaction().apply {
            // replace swaps out whatever fragment is in the frame. commitAllowingStateLoss lets
            // the swap run even after the activity state was saved, but then the change may be
            // lost if the activity is recreated.
            replace(R.id.profileFrameLayout, currentFragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * The two screen modes. The when expressions over it list both values and so need no else
     * branch.
     */
    private enum class ProfileFragment {
        PROFILE_EDIT_FRAGMENT,
        PROFILE_READ_ONLY_FRAGMENT
    }
}
