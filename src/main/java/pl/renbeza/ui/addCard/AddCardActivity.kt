/*
 * Runs a multi-step flow for adding a loyalty card: a start screen, a form that generates a new
 * card, a form that attaches a physical card, and two result screens. Each fragment reports clicks
 * through a listener interface that is wired up in onAttachFragment. The activity forwards those
 * clicks to the injected presenter, which answers through the success and error callbacks. Those
 * callbacks swap the hosted fragment through setFragment and adjust the toolbar. Errors are sorted
 * by searching the cause chain for known exception types. currentFragment drives back navigation,
 * and physicalCardAdded blocks repeat addCard requests.
 */
package pl.renbeza.ui.addCard

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_loyalty_card.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.card.response.CardData
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.AddCardErrors
import pl.renbeza.lib.ui.AddPhysicalCardErrors
import pl.renbeza.lib.ui.CheckIfCardExistsErrors
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.EmptyBodyException
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSimpleDialog

/**
 * Key under which the generated CardData is put into the arguments of CardGeneratedFragment before
 * that fragment is shown.
 */
const val EXTRA_GENERATED_CARD = "generatedCard"

class AddCardActivity : MVPActivity<AddCardContract.View, AddCardPresenter>(), AddCardContract.View,
    LoyaltyCardFragment.OnAddCreateCardButtonClickListener,
    AddPhysicalCardFragment.OnAddPhysicalCardClickListener,
    GenerateCardFormFragment.OnGenerateCardClickListener {

    /**
     * Assigned on every setFragment call, first from onCreate, so it is initialised before
     * onBackPressed reads it.
     */
    private lateinit var currentFragment: AddCardFragment
    /**
     * Becomes true after a successful addCard and is reset to false whenever
     * AddPhysicalCardFragment attaches, so one physical-card screen sends at most one successful
     * add.
     */
    private var physicalCardAdded: Boolean = false

    @Inject
    override lateinit var presenter: AddCardPresenter
    @Inject
    lateinit var prefs: AppPreferences

    override val view: AddCardContract.View
        get() = this

    override val progressBar: ProgressBar?
        get() = findViewById(R.id.progressBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_card)
        setupUIWithHideSoftKeyboardOnTap(loyaltyCardLayout)
        setFragment(AddCardFragment.LOYALTY_CARD_FRAGMENT)
    }

    override fun onStart() {
        super.onStart()
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { finish() }
        toolbarTitle.text = getString(R.string.loyalty_card)
    }

    /**
     * Each fragment gets this activity as its click listener when it attaches, so a fragment
     * instance that is re-added is wired up again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is LoyaltyCardFragment -> fragment.setOnAddCreateCardButtonClickListener(this)
            is AddPhysicalCardFragment -> {
                physicalCardAdded = false
                fragment.setOnAddPhysicalCardClickListener(this)
            }
            is GenerateCardFormFragment -> fragment.setOnGenerateCardClickListener(this)
        }
    }

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
    }

    override fun injectDependencies() = activityComponent.inject(this)

    /**
     * A card is not created straight away; the existence check runs first, and its outcome arrives
     * in onCheckIfCardExistsSuccess or onCheckIfCardExistsError.
     */
    override fun onCreateCardButtonClicked() = presenter.checkIfCardExists()

    override fun onCheckIfCardExistsSuccess() = presenter.showGenerateCardFormOnView()

    override fun onCheckIfCardExistsError(e: Throwable) = handleCheckIfCardExistsError(e)

    // Returns the first throwable of type T in the cause chain, starting with the given one
    private inline fun <reified T : Throwable> findCause(e: Throwable): T? {
        // The whole chain is collected and then searched in order, so the outermost match wins.
        // Reified T makes the runtime is-check possible; for example, a RuntimeException wrapping
        // an ApiException yields that ApiException.
        val chain = ArrayList<Throwable>()
        var current: Throwable? = e
        while (current != null) {
            chain.add(current)
            current = current.cause
        }
        return chain.firstOrNull { it is T } as T?
    }

    /**
     * The checks run in a fixed order. An EmptyBodyException lets the flow continue to the form as
     * if the check had passed. An ApiException is handled by its code. A network lookup failure
     * shows the no-internet message, and anything else gets the default error.
     */
    private fun handleCheckIfCardExistsError(e: Throwable) {
        findCause<EmptyBodyException>(e)?.let {
            presenter.showGenerateCardFormOnView()
            return
        }
        findCause<ApiException>(e)?.let { apiException ->
            when (apiException.code) {
                // For code 302 a yes/no dialog is shown, and only the yes action is passed, which
                // continues to the generate form. Choosing no leaves the user on the current
                // screen.
                302 -> {
                    // The keyboard is hidden first so it does not sit over the dialog.
                    hideSoftKeyboard(this, null)
                    showSimpleDialog(
                        this@AddCardActivity,
                        R.string.card_exists_dialog,
                        R.string.dialog_yes,
                        R.string.dialog_no,
                        { presenter.showGenerateCardFormOnView() }
                    )
                }
                else -> CheckIfCardExistsErrors.showApiError(
                    apiException,
                    this@AddCardActivity,
                    loyaltyCardLayout,
                    prefs
                )
            }
            return
        }
        findCause<UnknownHostException>(e)?.let {
            DefaultErrors.showNoInternetError(it, this@AddCardActivity, loyaltyCardLayout)
            return
        }
        DefaultErrors.showDefaultError(e, this@AddCardActivity, loyaltyCardLayout)
    }

    /**
     * The returned profile is not used here; the form opens the same way on success or error, so a
     * failed lookup never blocks card generation.
     */
    override fun onShowGenerateCardFormSuccess(profile: Profile) = setGenerateCardFormFragment()

    override fun onShowGenerateCardFormError(e: Throwable) = setGenerateCardFormFragment()

    override fun onGenerateCardClicked(
        firstName: String,
        lastName: String,
        country: String,
        postcode: String,
        city: String,
        address: String,
        phone: String,
        marketingAgreement2: Boolean,
        marketingAgreement4: Boolean
    ) = presenter.generateCard(firstName, lastName, country, postcode, city, address, phone, marketingAgreement2, marketingAgreement4)

    override fun onAddCardButtonClicked() = setAddPhysicalCardFragment()

    /**
     * Taps that arrive after a successful add are ignored until AddPhysicalCardFragment is
     * attached again.
     */
    override fun onAddPhysicalCardClicked(cardNumber: String, phoneNumberEmail: String) {
        if (!physicalCardAdded) presenter.addCard(
            cardNumber = cardNumber,
            phoneNumberEmail = phoneNumberEmail
        )
    }

    override fun onGenerateCardSuccess(cardData: CardData) = setCardGeneratedFragment(cardData)

    /**
     * This uses the same ordering as the existence check, minus the empty-body and 302 cases, and
     * routes API errors to AddCardErrors instead.
     */
    override fun onGenerateCardError(e: Throwable) {
        findCause<ApiException>(e)?.let {
            AddCardErrors.showApiError(it, this@AddCardActivity, loyaltyCardLayout, prefs)
            return
        }
        findCause<UnknownHostException>(e)?.let {
            DefaultErrors.showNoInternetError(it, this@AddCardActivity, loyaltyCardLayout)
            return
        }
        DefaultErrors.showDefaultError(e, this@AddCardActivity, loyaltyCardLayout)
    }

    override fun onAddPhysicalCardSuccess() {
        // The flag is set before the fragment is replaced, so any tap on the old form that is
        // still queued is dropped.
        physicalCardAdded = true
        setCardAddedFragment()
    }

    override fun onAddPhysicalCardError(e: Throwable) {
        findCause<ApiException>(e)?.let {
            AddPhysicalCardErrors.showApiError(it, this@AddCardActivity, loyaltyCardLayout, prefs)
            return
        }
        findCause<UnknownHostException>(e)?.let {
            DefaultErrors.showNoInternetError(it, this@AddCardActivity, loyaltyCardLayout)
            return
        }
        DefaultErrors.showDefaultError(e, this@AddCardActivity, loyaltyCardLayout)
    }

    override fun showProgressBar(visible: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Back from either form returns to the start screen. Back from the start screen or from a
     * result screen closes the activity.
     */
    override fun onBackPressed() {
        when (currentFragment) {
            AddCardFragment.ADD_PHYSICAL_CARD_FRAGMENT, AddCardFragment.GENERATE_CARD_FORM_FRAGMENT -> setLoyaltyCardFragment()
            else -> finish()
        }
    }

    /**
     * Each constant builds its fragment once, when the enum class is initialised, and every later
     * transition reuses that same instance. Fragment state therefore carries over between visits
     * while the process lives.
     */
    private enum class AddCardFragment(val fragment: BaseFragment) {
        LOYALTY_CARD_FRAGMENT(LoyaltyCardFragment()),
        ADD_PHYSICAL_CARD_FRAGMENT(AddPhysicalCardFragment()),
        CARD_ADDED_FRAGMENT(CardAddedFragment()),
        CARD_GENERATED_FRAGMENT(CardGeneratedFragment()),
        GENERATE_CARD_FORM_FRAGMENT(GenerateCardFormFragment())
    }

    private fun setLoyaltyCardFragment() {
        setFragment(AddCardFragment.LOYALTY_CARD_FRAGMENT)
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { finish() }
        toolbarTitle.text = getString(R.string.loyalty_card)
    }

    private fun setGenerateCardFormFragment() {
        setFragment(AddCardFragment.GENERATE_CARD_FORM_FRAGMENT)
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { setLoyaltyCardFragment() }
        toolbarTitle.text = getString(R.string.create_card)
    }

    private fun setCardGeneratedFragment(generatedCard: CardData) {
        val cardGeneratedFragment = AddCardFragment.CARD_GENERATED_FRAGMENT
        // The arguments of the shared instance are overwritten on each generation, so the screen
        // always receives the latest card.
        cardGeneratedFragment.fragment.arguments = bundleOf(EXTRA_GENERATED_CARD to generatedCard)
        setFragment(cardGeneratedFragment)
        toolbarImg.visibility = View.GONE
        toolbarTitle.text = getString(R.string.adding_card)
    }

    private fun setAddPhysicalCardFragment() {
        setFragment(AddCardFragment.ADD_PHYSICAL_CARD_FRAGMENT)
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { setLoyaltyCardFragment() }
        toolbarTitle.text = getString(R.string.adding_card)
    }

    private fun setCardAddedFragment() {
        setFragment(AddCardFragment.CARD_ADDED_FRAGMENT)
        toolbarImg.visibility = View.GONE
        toolbarTitle.text = getString(R.string.adding_card)
    }

    /**
     * currentFragment is updated before the transaction so that back handling matches the
     * requested screen. commitAllowingStateLoss lets the replace happen even after the state is
     * saved, in which case the change may be lost on restore.
     */
    private fun setFragment(addCardFragment: AddCardFragment) {
        currentFragment = addCardFragment
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.addCardFrameLayout, addCardFragment.fragment)
            commitAllowingStateLoss()
        }
    }
}
