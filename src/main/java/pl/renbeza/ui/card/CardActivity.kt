/*
 * Hosts the card tab: on create it wires the bottom tab bar, then reads the stored login flag and
 * either hides the toolbar and shows the not-logged-in fragment or shows the toolbar and asks the
 * presenter for card data. The presenter answers through the CardContract.View callbacks: success
 * hands the card to CardDataFragment in its arguments, and failure shows that same fragment and
 * picks an error message by walking the exception's cause chain. The check runs again when a login
 * or register screen returns a result. Both fragments are made lazily and reused, so each swap
 * puts the same instance back into the container.
 */
package pl.renbeza.ui.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import java.net.UnknownHostException

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.CardDataErrors
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.showSimpleDialog
import pl.renbeza.ui.NavigationController
import pl.renbeza.ui.notLoggedIn.NotLoggedInFragment

class CardActivity :
    MVPActivity<CardContract.View, CardPresenter>(),
    CardContract.View {

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Filled by injectDependencies from the component that setActivityComponent builds, so
     * setActivityComponent has to run first.
     */
    @Inject
    override lateinit var presenter: CardPresenter

    private val navigationController: NavigationController by lazy {
        NavigationController(activity = this, tab = NavigationController.Tab.CARD)
    }
    private val notLoggedInFragment: NotLoggedInFragment by lazy {
        NotLoggedInFragment()
    }
    private val cardDataFragment: CardDataFragment by lazy {
        CardDataFragment()
    }

    companion object {
        /**
         * Bundle key under which the card is placed in cardDataFragment's arguments.
         */
        const val CARD_DATA_EXTRA = "cardDataExtra"
    }

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    /**
     * Back never leaves directly; the activity finishes only if the user confirms the exit dialog.
     */
    override fun onBackPressed() {
        showSimpleDialog(this, R.string.exit_dialog, R.string.dialog_yes, R.string.dialog_no, { finish() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card)

        navigationController.listen(findViewById<LinearLayout>(R.id.bottomTabBar))

        checkIfUserLoggedIn()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for LOGIN_REQUEST_CODE and REGISTER_REQUEST_CODE re-run the login check; any other result leaves
        // the screen as it is.
        if(requestCode == RequestCodes.LOGIN_REQUEST_CODE || requestCode == RequestCodes.REGISTER_REQUEST_CODE) {
            checkIfUserLoggedIn()
        }
    }

    /**
     * Called from onCreate and again after login or register results, so a user who has just
     * logged in gets the toolbar and a fresh card request.
     */
    private fun checkIfUserLoggedIn() {
        if (prefs.isUserLoggedIn()) {
            findViewById<TextView>(R.id.toolbarTitle).text = string(R.string.your_card)
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            presenter.getCardData()
        } else {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            setFragment(notLoggedInFragment)
        }
    }

    override val view: CardContract.View get() {
        return this
    }

    /**
     * Looked up anew on each read and nullable, unlike the non-null lookup in showProgressBar.
     */
    override val progressBar: ProgressBar? get() {
        return findViewById(R.id.progressBar)
    }

    override fun onCardDataSuccess(cardData: CardData) {
        cardDataFragment.arguments = bundleOf(CARD_DATA_EXTRA to cardData)
        setFragment(cardDataFragment)
        // Replacing a fragment with itself leaves its view as it was, and the view reads the card
        // only when it is made, so a fragment already shown, as after an error, is told again.
        cardDataFragment.view?.let { cardDataFragment.showCardDataOnView() }
    }

    override fun onCardDataError(e: Throwable) {
        // The data fragment is put in place first, so each error message below is shown over it in
        // cardLayout.
        setFragment(cardDataFragment)

        // search the whole cause chain for a known error type
        val apiException = generateSequence(e) { it.cause }.toList().firstOrNull { it is ApiException } as? ApiException
        // An ApiException takes precedence: if e wraps both an ApiException and an
        // UnknownHostException anywhere in its causes, only the API error is shown.
        if (apiException != null) {
            CardDataErrors.showApiError(apiException, this, findViewById<ConstraintLayout>(R.id.cardLayout), prefs)
            return
        }

        val unknownHostException = generateSequence(e) { it.cause }.toList().firstOrNull { it is UnknownHostException } as? UnknownHostException
        if (unknownHostException != null) {
            DefaultErrors.showNoInternetError(unknownHostException, this, findViewById<ConstraintLayout>(R.id.cardLayout))
            return
        }

        // Reached for any throwable with neither known type in its cause chain.
        DefaultErrors.showDefaultError(e, this, findViewById<ConstraintLayout>(R.id.cardLayout))
    }

    override fun showProgressBar(visible: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Uses commitAllowingStateLoss so swaps made from callbacks such as onActivityResult do not
     * throw once state is saved, at the cost that such a swap may be lost if the activity is
     * restored.
     */
    private fun setFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.cardFrameLayout, fragment)
            .commitAllowingStateLoss()
    }

}
