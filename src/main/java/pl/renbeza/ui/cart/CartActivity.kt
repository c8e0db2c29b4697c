/*
 * Shows the cart as a list, lets the user toggle that list between read-only and editable rows,
 * and starts the order screen. Dagger injects the presenter and prefs first, and the presenter
 * answers through the View callbacks here: a cart update leads to getCartContent, and its result
 * fills the list and totals or shows the empty state. Edit mode is entered and left with the
 * toolbar edit button, which commits adapter changes on exit. Back in edit mode instead reloads
 * prefs.cartContent. A successful order closes this screen with RESULT_OK.
 */
package pl.renbeza.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.LandingAnimator
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cart.*
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.cart.CartProduct
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.drawable
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.showSnackBar
import pl.renbeza.ui.cart.CartAdapter.ItemType.EDITABLE
import pl.renbeza.ui.cart.CartAdapter.ItemType.READ_ONLY
import pl.renbeza.ui.order.OrderActivity

class CartActivity : MVPActivity<CartContract.View, CartPresenter>(), CartContract.View {

    @Inject
    override lateinit var presenter: CartPresenter

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Lazy, so the adapter is built only after injection has set prefs. It starts in READ_ONLY
     * mode, which onBackPressed relies on to leave the screen.
     */
    private val cartAdapter: CartAdapter by lazy { CartAdapter(READ_ONLY, prefs) }

    override val view: CartContract.View get() = this

    override val progressBar: ProgressBar? get() = null

    override fun setActivityComponent() {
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
        setContentView(R.layout.activity_cart)
        presenter.getUpdatedCartByProductAvailability()
        initRecyclerView()

        toolbarBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }

        toolbarTitle.text = this.string(R.string.cart_tab)
        toolbarEdit.setOnClickListener { setAdapterItemsReadability() }

        // With no card data, zero points are shown.
        currentPointsNumber.text = prefs.cardData
            ?.run { getString(R.string.points, points) }
            ?: getString(R.string.points, 0)

        orderButton.setOnClickListener { presenter.onOrderClicked() }
    }

    override fun onBackPressed() {
        // Only read-only mode leaves the screen. In edit mode, back returns to read-only and
        // resets the adapter list from prefs.cartContent without calling updateCartContent.
        if (cartAdapter.itemType == READ_ONLY) super.onBackPressed()
        else {
            setReadOnlyContent()
            cartAdapter.cartContent = prefs.cartContent
            cartAdapter.itemType = READ_ONLY
            cartAdapter.notifyDataSetChanged()
        }
    }

    override fun onUpdateCartSuccess() {
        presenter.getCartContent()
    }

    override fun onUpdateCartError() {
        showSnackBar(this, cartLayout, Toast.LENGTH_SHORT, R.string.cart_not_updated, R.color.error, R.color.white)
    }

    /**
     * Totals come from prefs.cartManager, not from the adapter list. An empty adapter list
     * switches to the empty-cart view, which also shows zero totals.
     */
    private fun updateTotalPointsPrice() {
        if (cartAdapter.cartContent.isNotEmpty()) {
            cartTotalPointsPrice.text = getString(
                R.string.card_total_price,
                prefs.cartManager.getCartTotalPoints(),
                prefs.cartManager.getCartTotalProductAmount()
            )
        } else {
            showEmptyCartContentOnView()
        }
    }

    // Toggles the cart list between read-only and editable mode
    private fun setAdapterItemsReadability() {
        // The when yields the new mode, and each branch first applies the toolbar and button state
        // for that transition.
        cartAdapter.itemType = when (cartAdapter.itemType) {
            READ_ONLY -> {
                setEditableContent()
                EDITABLE
            }

            EDITABLE -> {
                setReadOnlyContent()
                // This runs before updateTotalPointsPrice, so the emptiness check and totals
                // follow the adapter's content update.
                cartAdapter.updateCartContent()
                updateTotalPointsPrice()
                READ_ONLY
            }
        }
        // A full refresh is used because every row must redraw in the new mode.
        cartAdapter.notifyDataSetChanged()
    }

    private fun setReadOnlyContent() {
        toolbarBack.apply { visibility = View.VISIBLE }
        orderButton.isEnabled = true
        toolbarEdit.setImageDrawable(this.drawable(R.drawable.ic_edit))
    }

    /**
     * Ordering and back navigation are blocked while editing, so the user must leave edit mode
     * through the toolbar edit button or a back press.
     */
    private fun setEditableContent() {
        toolbarBack.apply { visibility = View.GONE }
        orderButton.isEnabled = false
        toolbarEdit.setImageDrawable(this.drawable(R.drawable.ic_edit_active))
    }

    private fun initRecyclerView() {
        cartRecyclerView.apply {
            itemAnimator = LandingAnimator()
            layoutManager = LinearLayoutManager(this@CartActivity, RecyclerView.VERTICAL, false)
            adapter = cartAdapter
        }
    }

    /**
     * The adapter takes the presenter's list as given. The totals are read again from cartManager.
     */
    override fun showCartContentOnView(cartContent: MutableList<CartProduct>) {
        cartAdapter.cartContent = cartContent
        cartAdapter.notifyDataSetChanged()

        cartTotalPointsPrice.text = getString(
            R.string.card_total_price,
            prefs.cartManager.getCartTotalPoints(),
            prefs.cartManager.getCartTotalProductAmount()
        )
    }

    /**
     * Hiding toolbarEdit also stops the user from entering edit mode on an empty cart.
     */
    override fun showEmptyCartContentOnView() {
        orderButton.isEnabled = false
        cartRecyclerView.visibility = View.GONE
        cartEmptyText.visibility = View.VISIBLE
        toolbarEdit.visibility = View.GONE
        cartTotalPointsPrice.text = getString(R.string.card_total_price, 0, 0)
    }

    override fun onPointsAvailable() {
        // ORDER_REQUEST_CODE must match the check in onActivityResult.
        startActivityForResult(Intent(this, OrderActivity::class.java), RequestCodes.ORDER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful order closes the cart, passing RESULT_OK on to this screen's caller.
        // Any other result leaves the cart open.
        if (requestCode == RequestCodes.ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onPointsNotAvailable() {
        showSnackBar(this, cartLayout, Toast.LENGTH_SHORT, R.string.points_not_available, R.color.error, R.color.white)
    }
}
