/*
 * Shows an order summary: address, card points, cart totals, chosen shipment and payment, and the
 * cart product list. The order button is forwarded to an OnOrderClickListener. The host must call
 * setData before the view is created, because onViewCreated reads those lateinit fields at once.
 * In onViewCreated, injection runs first, then the list is built, then the texts are filled, since
 * the latter two read prefs.
 */
package pl.renbeza.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import kotlinx.android.synthetic.main.fragment_summary.*

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.order.request.OrderInfoRequestBody
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent

class SummaryFragment : BaseFragment() {

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Built lazily on first use in initRecyclerView, after injection has set prefs.
     */
    private val summaryAdapter by lazy {
        SummaryAdapter(
            ArrayList(),
            prefs
        )
    }
    private lateinit var orderInfo: OrderInfoRequestBody
    private lateinit var shipmentOption: String
    private lateinit var paymentOption: String
    /**
     * Optional: when it is unset, tapping the order button does nothing.
     */
    private var onOrderClickListener: OnOrderClickListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede initRecyclerView and fillOrderData, which both read the injected prefs.
        injectDependencies()
        initRecyclerView()
        fillOrderData()

        orderButton.setOnClickListener {
            onOrderClickListener?.onOrderClicked()
        }

    }

    private fun fillOrderData() {
        fullName.text =
            getString(R.string.full_name, orderInfo.firstName, orderInfo.lastName)
        country.text = orderInfo.country
        postcodeCity.text =
            getString(R.string.order_post_code_city, orderInfo.postcode, orderInfo.city)
        address.text = orderInfo.address
        // Shows 0 points when there is no card data or its points are null.
        currentPointsNumber.text = prefs.cardData?.points?.let {
            getString(R.string.points, it)
        } ?: getString(R.string.points, 0)

        // With an empty cart, this label keeps whatever text the layout defines.
        if (prefs.cartContent.isNotEmpty()) {
            cartTotalPointsPrice.text = getString(
                R.string.card_total_price,
                prefs.cartManager.getCartTotalPoints(),
                prefs.cartManager.getCartTotalProductAmount()
            )
        }

        deliveryForm.text = shipmentOption
        paymentForm.text = paymentOption
    }

    private fun injectDependencies() {
        // The hosting activity must be a BaseActivity, or this cast throws.
        DaggerFragmentComponent.builder()
            .activityComponent((activity as BaseActivity).activityComponent)
            .build()
            .inject(this)
    }

    private fun initRecyclerView() = summaryRecyclerView.run {
        itemAnimator = LandingAnimator()

        layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        adapter = summaryAdapter
        // The list takes cart content through the adapter's own prefs reference.
        // notifyDataSetChanged is needed because replacing cartContent does not redraw rows by
        // itself.
        summaryAdapter.cartContent = summaryAdapter.prefs.cartContent
        summaryAdapter.notifyDataSetChanged()
    }

    fun setOnOrderClickListener(listener: OnOrderClickListener) {
        this.onOrderClickListener = listener
    }

    /**
     * Call this before the view is created, or fillOrderData reads uninitialized lateinit fields
     * and throws.
     */
    fun setData(
        info: OrderInfoRequestBody,
        shipmentOption: String,
        paymentOption: String
    ) {
        this.orderInfo = info
        this.shipmentOption = shipmentOption
        this.paymentOption = paymentOption
    }

    interface OnOrderClickListener {
        fun onOrderClicked()
    }
}
