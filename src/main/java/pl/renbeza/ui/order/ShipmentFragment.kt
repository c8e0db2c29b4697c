/*
 * Lets the user choose shipment and payment options from two spinners backed by string array
 * resources, shows the current card points and the cart total, and hands the chosen options to a
 * listener when the order button is pressed. The host must register that listener with
 * setOnShipmentOrderClickListener before the button can be clicked, and prefs is usable only after
 * injectDependencies runs in onViewCreated.
 */
package pl.renbeza.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import javax.inject.Inject

/**
 * Shipment and payment options configurations fragment.
 */
class ShipmentFragment : BaseFragment() {

    interface OnShipmentOrderClickListener {
        fun onShipmentOrderClicked(shipmentOption: String, paymentOption: String)
    }

    /**
     * Lateinit with no default: a click before a listener is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onShipmentOrderClickListener: OnShipmentOrderClickListener

    @Inject
    lateinit var prefs: AppPreferences

    // ############## Public methods

    fun setOnShipmentOrderClickListener(listener: OnShipmentOrderClickListener) {
        this.onShipmentOrderClickListener = listener
    }

    // ############## Lifecycle methods

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_shipment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectDependencies()

        // Each adapter shows the closed spinner with spinner_item and the open list with the
        // platform's dropdown layout.
        ArrayAdapter.createFromResource(
                requireContext(),
                R.array.shipmentOptions,
                R.layout.spinner_item
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.shipmentSpinner).adapter = it
        }

        ArrayAdapter.createFromResource(
                requireContext(),
                R.array.paymentOptions,
                R.layout.spinner_item
        ).also {
            it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.paymentSpinner).adapter = it
        }

        // Falls back to 0 points when no card data is stored.
        requireView().findViewById<TextView>(R.id.currentPointsNumber).text =
                prefs.cardData?.let {
                    getString(R.string.points, it.points)
                } ?: getString(R.string.points, 0)

        // With an empty cart the total view keeps the text it has in the layout.
        if (prefs.cartContent.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.cartTotalPointsPrice).text = getString(R.string.card_total_price, prefs.cartManager.getCartTotalPoints(), prefs.cartManager.getCartTotalProductAmount())
        }

        requireView().findViewById<Button>(R.id.orderButton).setOnClickListener {
            // Passes the display text of each selected item, not its position, so the listener
            // receives the strings from the resource arrays.
            onShipmentOrderClickListener.onShipmentOrderClicked(
                    requireView().findViewById<Spinner>(R.id.shipmentSpinner).selectedItem.toString(),
                    requireView().findViewById<Spinner>(R.id.paymentSpinner).selectedItem.toString()
            )
        }
    }

    // ############## Private methods

    private fun injectDependencies() {
        // The host must be a BaseActivity, otherwise the cast throws ClassCastException.
        DaggerFragmentComponent.builder()
            .activityComponent((activity as BaseActivity).activityComponent)
            .build()
            .inject(this)
    }

}
