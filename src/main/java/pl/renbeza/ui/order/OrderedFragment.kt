/*
 * Shows a summary of the order just placed, with the cash and point totals taken from the cart and
 * the card balance before and after, and then empties the cart. The contact text becomes clickable
 * and opens an email.
 */
package pl.renbeza.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.ui.IntentLauncher
import pl.renbeza.lib.util.makeSpannableString
import javax.inject.Inject

/**
 * Fragment that display ordered information to user.
 */
class OrderedFragment : BaseFragment() {

    @Inject
    lateinit var prefs: AppPreferences

    // ################## Lifecycle methods

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ordered, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before fillOrderedData and clearCart, which both read the injected prefs.
        injectDependencies()
        requireView().findViewById<Button>(R.id.close).setOnClickListener {
            (activity)?.finish()
        }

        // Totals are read from the cart manager, so they have to be filled in before the cart is
        // cleared below.
        fillOrderedData()
        prefs.cartManager.clearCart()
    }

    // ################ Private methods

    private fun injectDependencies() {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        DaggerFragmentComponent.builder()
                .activityComponent((activity as BaseActivity).activityComponent)
                .build()
                .inject(this)
    }

    private fun fillOrderedData() {
        requireView().findViewById<TextView>(R.id.totalPLNPrice).text = getString(R.string.product_total_price, prefs.cartManager.getCartTotalProductAmount())
        requireView().findViewById<TextView>(R.id.totalPointsPrice).text = getString(R.string.product_total_points, prefs.cartManager.getCartTotalPoints())
        requireView().findViewById<TextView>(R.id.pointsBeforeOrder).text = getString(R.string.product_total_points, prefs.cardData?.points ?: 0)
        // With no card data both point fields show 0; otherwise, for example, 500 points and a
        // cart worth 120 give 380.
        requireView().findViewById<TextView>(R.id.pointsAfterOrder).text = getString(R.string.product_total_points, prefs.cardData?.points?.minus(prefs.cartManager.getCartTotalPoints()) ?: 0)
        requireView().findViewById<TextView>(R.id.contactText).run {
            text = makeSpannableString(this, 63, this.text.toString().length) {
                IntentLauncher.sendEmail(requireContext(), "support@company.example")
            }
        }
    }
}
