/*
 * Shows the user's card and lets them delete it. The login check runs on create and again after
 * returning from the login or register screen. If the user is logged in, the presenter fetches the
 * card. Its success and error callbacks put a fragment into deleteCardFrameLayout and show errors
 * on deleteCardLayout. Deleting the card, or a delete error whose cause chain holds an
 * EmptyBodyException, clears the stored card data and closes the screen.
 */
package pl.renbeza.ui.deleteCard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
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
import pl.renbeza.lib.ui.AddCardErrors
import pl.renbeza.lib.ui.CardDataErrors
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.EmptyBodyException
import pl.renbeza.ui.card.CardActivity
import pl.renbeza.ui.card.CardDataFragment
import pl.renbeza.ui.notLoggedIn.NotLoggedInFragment

class DeleteCardActivity : MVPActivity<DeleteCardContract.View, DeleteCardPresenter>(),
    DeleteCardContract.View {

    @Inject
    override lateinit var presenter: DeleteCardPresenter
    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Each lazy fragment is created once and reused, so every setFragment call puts the same
     * instance back into the container.
     */
    private val notLoggedInFragment by lazy { NotLoggedInFragment() }
    private val cardDataFragment by lazy { CardDataFragment() }

    override val view: DeleteCardContract.View
        get() = this
    /**
     * The view is looked up again on each access, and is null if the layout has no view with that
     * id.
     */
    override val progressBar: ProgressBar?
        get() = findViewById(R.id.progressBar)

    override fun setActivityComponent() {
        // Builds the component from applicationComponent with an ActivityModule bound to this
        // activity; injectDependencies needs it to fill the fields.
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_card)
        // The toolbar image acts as a back button that closes the screen.
        findViewById<ImageView>(R.id.toolbarImg).also {
            it.visibility = View.VISIBLE
            it.setOnClickListener { finish() }
        }
        findViewById<Button>(R.id.deleteCardButton).setOnClickListener { presenter.deleteCard() }
        checkIfUserLoggedIn()
    }

    override fun onCardDataSuccess(cardData: CardData) {
        // The card goes into the fragment's arguments under CardActivity.CARD_DATA_EXTRA before
        // the replace, so the fragment already has it when it is shown.
        cardDataFragment.arguments = bundleOf(CardActivity.CARD_DATA_EXTRA to cardData)
        setFragment(cardDataFragment)
    }

    override fun onCardDataError(e: Throwable) {
        // The card fragment is shown even on failure, and the error below is shown on
        // deleteCardLayout.
        setFragment(cardDataFragment)

        // The whole cause chain is searched, so a wrapper exception whose cause is an ApiException
        // lands here. An ApiException anywhere in the chain wins over an UnknownHostException.
        e.causeChain().firstOrNull { it is ApiException }?.let { apiException ->
            findViewById<ConstraintLayout>(R.id.deleteCardLayout).let { layout ->
                CardDataErrors.showApiError(apiException as ApiException, this, layout, prefs)
            }
            // let is inline, so this return leaves onCardDataError and skips the other branches.
            return
        }

        e.causeChain().firstOrNull { it is UnknownHostException }?.let { hostException ->
            findViewById<ConstraintLayout>(R.id.deleteCardLayout).let { layout ->
                DefaultErrors.showNoInternetError(hostException as UnknownHostException, this, layout)
            }
            return
        }

        // Reached only when neither an ApiException nor an UnknownHostException is in the chain.
        findViewById<ConstraintLayout>(R.id.deleteCardLayout).let {
            DefaultErrors.showDefaultError(e, this, it)
        }
    }

    override fun onDeleteCardSuccess() {
        prefs.cardData = null
        finish()
    }

    override fun onDeleteCardError(e: Throwable) {
        // Checked first, so a chain holding both an EmptyBodyException and an ApiException counts
        // as a completed delete: the card is cleared and the screen closes.
        if (e.causeChain().firstOrNull { it is EmptyBodyException } != null) {
            prefs.cardData = null
            finish()
            return
        }

        // API errors from deletion are shown through AddCardErrors, while onCardDataError uses
        // CardDataErrors.
        e.causeChain().firstOrNull { it is ApiException }?.let { apiException ->
            findViewById<ConstraintLayout>(R.id.deleteCardLayout).let { layout ->
                AddCardErrors.showApiError(apiException as ApiException, this, layout, prefs)
            }
            return
        }

        e.causeChain().firstOrNull { it is UnknownHostException }?.let { hostException ->
            findViewById<ConstraintLayout>(R.id.deleteCardLayout).let { layout ->
                DefaultErrors.showNoInternetError(hostException as UnknownHostException, this, layout)
            }
            return
        }

        findViewById<ConstraintLayout>(R.id.deleteCardLayout).let {
            DefaultErrors.showDefaultError(e, this, it)
        }
    }

    override fun showProgressBar(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores the result code and the data; only the request code decides whether the login
        // check runs again.
        when (requestCode) {
            // LOGIN_REQUEST_CODE and REGISTER_REQUEST_CODE re-run the login check, so returning from them can load the
            // card. Any other code is ignored.
            RequestCodes.LOGIN_REQUEST_CODE, RequestCodes.REGISTER_REQUEST_CODE -> checkIfUserLoggedIn()
            else -> {
            }
        }
    }

    private fun checkIfUserLoggedIn() {
        // When logged in, the toolbar is shown with its title and the card is fetched. Otherwise
        // the toolbar is hidden and nothing is fetched, so the presenter never runs.
        if (prefs.isUserLoggedIn()) {
            findViewById<TextView>(R.id.toolbarTitle).text = string(R.string.your_card)
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            presenter.getCardData()
        } else {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            setFragment(notLoggedInFragment)
        }
    }

    private fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().also { transaction ->
            transaction.replace(R.id.deleteCardFrameLayout, fragment)
            // Allowing state loss lets the replace go through when a callback arrives after the
            // state is saved. If the activity is then recreated, this change can be lost.
            transaction.commitAllowingStateLoss()
        }
    }

    // The throwable itself followed by its chain of causes
    private fun Throwable.causeChain(): List<Throwable> {
        // Walks cause links until one is null. The list starts with the receiver, so the searches
        // above check it before its causes.
        val exceptions = mutableListOf<Throwable>()
        var current: Throwable? = this
        while (current != null) {
            exceptions.add(current)
            current = current.cause
        }
        return exceptions
    }

}
