/*
 * Runs a checkout flow inside one activity, moving through four steps: a shipment choice, a
 * shipment data form, a summary and a final ordered screen, all shown in one container. One
 * fragment per step is created in onCreate and reused, and setFragment records which step is
 * current so the typed getters can check it before casting. Fragment callbacks store the user's
 * choices in fields that later steps read, so the shipment choice has to arrive before the summary
 * is built. Presenter results come back through the View methods, which either move to the next
 * step or show a snackbar.
 */
package pl.renbeza.ui.order

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_order.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.auth.response.Profile
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.OrderErrors
import pl.renbeza.lib.util.ApiException
import pl.renbeza.lib.util.EmptyBodyException
import pl.renbeza.lib.util.showSnackBar

class OrderActivity : MVPActivity<OrderContract.View, OrderPresenter>(), OrderContract.View,
ShipmentDataFragment.OnFormConfirmClickListener, SummaryFragment.OnOrderClickListener,
ShipmentFragment.OnShipmentOrderClickListener {


    /**
     * Used only when an ApiException from order creation is shown through OrderErrors.
     */
    @Inject lateinit var prefs: AppPreferences

    @Inject override lateinit var presenter: OrderPresenter

    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent
        .builder()
        .activityModule(ActivityModule(this))
        .applicationComponent(applicationComponent)
        .build()
    }

    override fun injectDependencies() = activityComponent.inject(this)

    override val view: OrderContract.View get() = this

    override val progressBar: ProgressBar? get() = findViewById(R.id.progressBar)

    /**
     * Set together with shipmentOption in onShipmentOrderClicked; setSummaryFragment reads both,
     * so reaching the summary without that callback first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentOption: String

    private lateinit var shipmentOption: String

    /**
     * Null until the data form is confirmed; it is passed back to the form to refill it and sent
     * to the presenter as the order body.
     */
    private var orderInfo: OrderInfoRequestBody? = null

    /**
     * Guards against sending the order twice. It is set on the first order click and cleared when
     * the ordered screen is shown or the order fails.
     */
    private var orderCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)
        setupUIWithHideSoftKeyboardOnTap(orderLayout)
        // Must run before setShipmentFragment, because setFragment looks the fragment up in
        // allFragmentInstances.
        createFragments()
        setShipmentFragment()
    }

    override fun onFormConfirmClicked(orderInfo: OrderInfoRequestBody) {
        // Kept before switching so that going back from the summary refills the form with the same
        // data.
        this.orderInfo = orderInfo
        setSummaryFragment(orderInfo)
    }

    override fun onOrderClicked() {
        if (!orderCreated) {
            orderCreated = true
            presenter.createOrder(orderInfo)
        }
    }

    /**
     * Both profile outcomes open the data form, so this click always leads there once the
     * presenter answers.
     */
    override fun onShipmentOrderClicked(shipmentOption: String, paymentOption: String) {
        this.paymentOption = paymentOption
        this.shipmentOption = shipmentOption
        presenter.getProfileData()
    }

    override fun onAttachFragment(fragment: Fragment) {
        // Listeners are attached here, so each fragment's button reports back to this activity
        // whatever instance the fragment manager attaches.
        when (fragment) {
            is ShipmentFragment -> fragment.setOnShipmentOrderClickListener(this)
            is ShipmentDataFragment -> fragment.setOnFormConfirmClickListener(this)
            is SummaryFragment -> fragment.setOnOrderClickListener(this)
        }
    }

    override fun showProgressBar(visible: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = when {
            visible -> View.VISIBLE
            else -> View.GONE
        }

    }

    override fun onProfileDataAvailable(profile: Profile) {
        setShipmentDataFragment()
    }

    override fun onProfileDataError(e: Throwable) {
        showSnackBar(this, orderLayout, Snackbar.LENGTH_LONG, R.string.profile_data_error,
                     R.color.error, R.color.white)
        // A profile failure does not block the flow; the form still opens after the snackbar.
        setShipmentDataFragment()
    }

    override fun onCreateOrderSuccess() {
        setResult(Activity.RESULT_OK)
        setOrderedFragment()
    }

    override fun onCreateOrderError(e: Throwable) {
        // Cleared first so the user can press order again after any failure.
        orderCreated = false
        // Collects e and every cause below it; for an IOException caused by an ApiException the
        // list is [IOException, ApiException] and the ApiException branch is chosen.
        val exceptions = mutableListOf<Throwable?>()
        var currentException: Throwable? = e
        while (currentException != null) {
            exceptions.add(currentException)
            currentException = currentException.cause
        }

        when {
            // An empty response body is treated as a successfully created order
            exceptions.find { it is EmptyBodyException } is EmptyBodyException -> {
                setResult(Activity.RESULT_OK)
                setOrderedFragment()
            }

            // The branch order sets priority: an EmptyBodyException anywhere in the chain wins
            // over an ApiException, which wins over an UnknownHostException, whatever their depth.
            exceptions.find { it is ApiException } is ApiException -> {
                (exceptions.find { it is ApiException } as? ApiException)?.let {
                    OrderErrors.showApiError(it,
                                             this,
                                             orderLayout,
                                             prefs)
                }
            }

            exceptions.find { it is UnknownHostException } is UnknownHostException -> {
                (exceptions.find { it is UnknownHostException } as? UnknownHostException)?.let {
                    DefaultErrors.showNoInternetError(it,
                                                      this,
                                                      orderLayout)
                }
            }

            else -> DefaultErrors.showDefaultError(e, this, orderLayout)
        }
    }

    override fun onBackPressed() {
        // Back mirrors the toolbar arrow of each step; super is not called, so the activity only
        // closes on the first and last steps.
        when (currentFragmentEnum) {
            OrderFragment.SHIPMENT_FRAGMENT -> finish()
            OrderFragment.SHIPMENT_DATA_FRAGMENT -> setShipmentFragment()
            OrderFragment.SUMMARY_FRAGMENT -> setShipmentDataFragment()
            OrderFragment.ORDERED_FRAGMENT -> finish()
        }
    }

    /**
     * One instance per step, kept for the activity's lifetime so a step's fragment is reused when
     * it is shown again.
     */
    private lateinit var allFragmentInstances: Map<OrderFragment, BaseFragment>

    /**
     * Written only by setFragment; read by back handling and by checkCurrentFragment.
     */
    private lateinit var currentFragmentEnum: OrderFragment

    private lateinit var currentFragment: BaseFragment

    enum class OrderFragment {
        SHIPMENT_FRAGMENT,
        SHIPMENT_DATA_FRAGMENT,
        SUMMARY_FRAGMENT,
        ORDERED_FRAGMENT
    }

    /**
     * Valid only right after setFragment(SHIPMENT_DATA_FRAGMENT); otherwise checkCurrentFragment
     * throws before the cast.
     */
    private fun getShipmentDataFragment(): ShipmentDataFragment {
        checkCurrentFragment(OrderFragment.SHIPMENT_DATA_FRAGMENT)
        return currentFragment as ShipmentDataFragment
    }

    private fun getSummaryFragment(): SummaryFragment {
        checkCurrentFragment(OrderFragment.SUMMARY_FRAGMENT)
        return currentFragment as SummaryFragment
    }

    /**
     * For SUMMARY_FRAGMENT expected while SHIPMENT_FRAGMENT is current, it throws with "Expected
     * state to be SUMMARY_FRAGMENT, but was SHIPMENT_FRAGMENT".
     */
    private fun checkCurrentFragment(expectedEnumValue: OrderFragment) {
        if (currentFragmentEnum != expectedEnumValue) {
            val exceptionMessage = "Expected state to be $expectedEnumValue" +
                    ", but was $currentFragmentEnum"
            throw RuntimeException(exceptionMessage)
        }

    }


    private fun createFragments() {
        // Builds one entry for each enum value, so the lookup in setFragment finds every step.
        allFragmentInstances = OrderFragment.values().map { it to getFragmentForEnum(it) }.toMap()
    }

    private fun setShipmentFragment() {
        setFragment(OrderFragment.SHIPMENT_FRAGMENT)
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { finish() }
        toolbarTitle.text = getString(R.string.order_tab)
    }

    private fun setShipmentDataFragment() {
        setFragment(OrderFragment.SHIPMENT_DATA_FRAGMENT)
        // The transaction from setFragment is only scheduled by commit, so the data is handed to
        // the fragment instance before it is shown.
        getShipmentDataFragment().setOrderInfo(orderInfo)
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { setShipmentFragment() }
        toolbarTitle.text = getString(R.string.shipment_data_tab)
    }

    private fun setSummaryFragment(orderData: OrderInfoRequestBody) {
        setFragment(OrderFragment.SUMMARY_FRAGMENT)
        getSummaryFragment().apply {
            // shipmentOption and paymentOption must already be set by onShipmentOrderClicked.
            setData(orderData, shipmentOption, paymentOption)
        }
        toolbarImg.visibility = View.VISIBLE
        toolbarImg.setOnClickListener { setShipmentDataFragment() }
        toolbarTitle.text = getString(R.string.summary_tab)
    }

    private fun setOrderedFragment() {
        // Resets the double-order guard; the toolbar icon is hidden so only back leaves this
        // screen.
        orderCreated = false
        setFragment(OrderFragment.ORDERED_FRAGMENT)
        toolbarImg.visibility = View.GONE
        toolbarTitle.text = getString(R.string.summary_tab)
    }

    private fun getFragmentForEnum(orderFragment: OrderFragment): BaseFragment {
        // Exhaustive over the enum, so adding a step forces a fragment to be chosen here.
        return when (orderFragment) {
            OrderFragment.SHIPMENT_FRAGMENT -> ShipmentFragment()
            OrderFragment.SHIPMENT_DATA_FRAGMENT -> ShipmentDataFragment()
            OrderFragment.SUMMARY_FRAGMENT -> SummaryFragment()
            OrderFragment.ORDERED_FRAGMENT -> OrderedFragment()
        }
    }

    private fun setFragment(orderFragment: OrderFragment, arguments: Bundle = bundleOf()) {
        // Updated before the lookup, so the current step changes even if the lookup throws.
        currentFragmentEnum = orderFragment
        val fragment: BaseFragment =
                allFragmentInstances[currentFragmentEnum] ?: throw IllegalStateException(
                        "Expected fragment doesn't exist")
        currentFragment = fragment
        supportFragmentManager.beginTransaction().run {
            replace(R.id.orderFrameLayout, currentFragment)
            // Allows the switch even when it comes after the activity's state has been saved, such
            // as a presenter callback arriving late.
            commitAllowingStateLoss()
        }
    }
}
