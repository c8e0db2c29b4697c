/*
 * Shows one prize's details, fetched by the presenter with the id taken from the launching intent,
 * and lets a logged-in user add that prize to the cart. onCreate requests the details once.
 * onStart rebuilds the logged-in or logged-out state every time the screen becomes visible: it
 * wires the add-to-cart button, shows the points text and, when logged in, requests the user's
 * points. Presenter callbacks fill the views or show errors and snackbars. The loaded PrizeDetails
 * is kept in a field so the add-to-cart button has something to send, and the cart badge and
 * totals are read from AppPreferences in updateCartIcon.
 */
package pl.renbeza.ui.prizes.details

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar

import java.net.UnknownHostException

import javax.inject.Inject

import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.prizes.response.PrizeDetails
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.px
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.RenbezaWebView
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.showSnackBar
import pl.renbeza.ui.cart.CartActivity
import pl.renbeza.ui.notLoggedIn.NotLoggedInActivity
import pl.renbeza.ui.prizes.list.PrizesAdapter

class PrizeDetailsActivity : MVPActivity<PrizeDetailsContract.View, PrizeDetailsPresenter>(),
    PrizeDetailsContract.View {

    @Inject
    override lateinit var presenter: PrizeDetailsPresenter

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Stays null until onPrizeDetailsAvailable runs, so earlier add-to-cart taps do nothing.
     */
    private var prizeDetails: PrizeDetails? = null
    /**
     * Falls back to 0 when the intent has no EXTRA_PRIZE_ID, and that 0 is still sent to the
     * presenter.
     */
    private var prizeId: Long = 0

    override val view: PrizeDetailsContract.View
        get() = this
    /**
     * Looked up on every access, so it is null until setContentView has inflated the layout.
     */
    override val progressBar: ProgressBar?
        get() = this.findViewById(R.id.progressBar)

    /**
     * injectDependencies depends on activityComponent being built here, with an ActivityModule for
     * this activity attached to the application component.
     */
    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(this.applicationComponent)
            .build()
    }

    override fun injectDependencies() {
        this.activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before updateCartIcon and the listeners below look up views.
        this.setContentView(R.layout.activity_prize_details)

        this.updateCartIcon()

        prizeId = intent.getLongExtra(
            PrizesAdapter.EXTRA_PRIZE_ID,
            0
        )
        // Runs once per activity instance; a recreated activity sends a new request.
        presenter.getPrizeDetails(prizeId)

        this.findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            this.finish()
        }

        this.findViewById<ConstraintLayout>(R.id.cart).setOnClickListener {
            this.navigateToCart()
        }
    }

    /**
     * The login state is captured when the listener is created; onStart replaces the listener each
     * time, so a login done in another screen takes effect on return.
     */
    private fun setAddCartButtonClickListener(isUserLoggedIn: Boolean) {
        this.findViewById<Button>(R.id.addToCartButton)
            .setOnClickListener {
                if (isUserLoggedIn) {
                    // Taps before the details have arrived are ignored because prizeDetails is
                    // still null.
                    prizeDetails?.let { presenter.onAddToCartButtonClick(it) }
                } else {
                    navigateToNotLoggedIn()
                }
            }
    }

    /**
     * Snackbars are anchored to prizeDetailsLayout; success uses the success colour, while the two
     * refusal messages below use the error colour.
     */
    override fun showProductAddedToCart() {
        val layout = this.findViewById<ConstraintLayout>(R.id.prizeDetailsLayout)
        showSnackBar(this, layout, Snackbar.LENGTH_LONG, R.string.product_added, R.color.success, R.color.white)
    }

    override fun showProductAlreadyExistsInCart() {
        val layout = this.findViewById<ConstraintLayout>(R.id.prizeDetailsLayout)
        showSnackBar(
            this, layout,
            Snackbar.LENGTH_LONG,
            R.string.product_already_added,
            R.color.error,
            R.color.white
        )
    }

    override fun showProductNotAvailable() {
        val layout = this.findViewById<ConstraintLayout>(R.id.prizeDetailsLayout)
        showSnackBar(
            this, layout,
            Snackbar.LENGTH_LONG,
            R.string.product_not_available,
            R.color.error,
            R.color.white
        )
    }

    override fun updateCartIcon() {
        // For example, three entries in cartContent give the badge "3" and a total built from
        // cartManager's points and product amount; an empty cart formats the total with 0 and 0
        // and hides the badge and the total wrapper.
        if (prefs.cartContent.isNotEmpty()) {
            this.findViewById<TextView>(R.id.alertCount).text =
                prefs.cartContent.size.toString()
            this.findViewById<TextView>(R.id.cartTotal).text = getString(
                R.string.card_total_price,
                prefs.cartManager.getCartTotalPoints(),
                prefs.cartManager.getCartTotalProductAmount()
            )
            this.findViewById<LinearLayout>(R.id.cartTotalWrapper).visibility =
                VISIBLE
            this.findViewById<FrameLayout>(
                R.id.alertCircle
            ).visibility = VISIBLE
        } else {
            this.findViewById<TextView>(R.id.cartTotal).text = getString(
                R.string.card_total_price,
                0,
                0
            )
            this.findViewById<LinearLayout>(R.id.cartTotalWrapper).visibility =
                GONE
            this.findViewById<FrameLayout>(R.id.alertCircle).visibility =
                GONE
        }
    }

    /**
     * LOGIN_REQUEST_CODE and ORDER_REQUEST_CODE must match navigateToNotLoggedIn and navigateToCart. After login, OK is passed
     * back but the screen stays. After the cart, OK is passed back and the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code, or a result other than RESULT_OK, are ignored.
        if (requestCode == RequestCodes.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK)
        }
        if (requestCode == RequestCodes.ORDER_REQUEST_CODE && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK)
            finish()
        }
    }

    override fun navigateToNotLoggedIn() {
        val intent = Intent(this, NotLoggedInActivity::class.java)
        startActivityForResult(intent, RequestCodes.LOGIN_REQUEST_CODE)
    }

    override fun navigateToCart() {
        val intent = Intent(this, CartActivity::class.java)
        startActivityForResult(intent, RequestCodes.ORDER_REQUEST_CODE)
    }

    override fun onStart() {
        super.onStart()
        // Login state is read on every start, so returning from NotLoggedInActivity switches the
        // screen to the logged-in layout without recreating it.
        if (prefs.isUserLoggedIn()) {
            setAddCartButtonClickListener(true)
            this.findViewById<LinearLayout>(R.id.cartTotalWrapper).visibility =
                VISIBLE
            this.findViewById<TextView>(R.id.currentPointsNumberText)
                .text =
                string(R.string.current_points_number)
            this.findViewById<ConstraintLayout>(R.id.cart).visibility = VISIBLE
            // Points are requested only for a logged-in user; onUserPointsAvailable or
            // onUserPointsError handles the reply.
            presenter.getUserPoints()
        } else {
            setAddCartButtonClickListener(false)
            this.findViewById<LinearLayout>(R.id.cartTotalWrapper).visibility =
                GONE
            this.findViewById<TextView>(R.id.currentPointsNumberText)
                .text =
                string(R.string.not_logged_in)
            this.findViewById<ConstraintLayout>(R.id.cart).visibility = GONE
        }
        // Runs last, so its visibility for cartTotalWrapper overrides the value set above: a
        // logged-in user with an empty cart still has the wrapper hidden.
        updateCartIcon()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home button closes the screen, and the item is still passed on to super.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Swaps the error text for the content blocks; onPrizeDetailsError makes the opposite swap.
     */
    override fun onPrizeDetailsAvailable(prizeDetails: PrizeDetails) {
        this.findViewById<TextView>(R.id.detailsError).visibility =
            GONE
        this.findViewById<ScrollView>(R.id.scrollView).visibility =
            VISIBLE
        this.findViewById<ConstraintLayout>(R.id.infoWrapper).visibility =
            VISIBLE

        this.prizeDetails = prizeDetails

        // Glide's into returns a non-null target, so the let yields null only when image is null;
        // in that case the elvis branch sets the placeholder directly.
        run {
            prizeDetails.image?.let {
                Glide.with(this.findViewById<ImageView>(R.id.prizeImage))
                    .load(it)
                    .apply(
                        RequestOptions()
                            .error(R.drawable.placeholder)
                            .placeholder(R.drawable.placeholder)
                    )
                    .into(this.findViewById(R.id.prizeImage))
            }
        }
            ?: run {
                this.findViewById<ImageView>(R.id.prizeImage)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            this.findViewById<ImageView>(R.id.prizeImage).context,
                            R.drawable.placeholder
                        )
                    )
            }

        // The listener is set on each delivery of details; showImage opens nothing when eanImage
        // is null.
        this.findViewById<TextView>(R.id.showEan).setOnClickListener {
            showImage(prizeDetails.eanImage)
        }

        this.findViewById<TextView>(R.id.prizeName)
            .text = prizeDetails.name
        // The background colour is set before the description is loaded into the web view.
        this.findViewById<RenbezaWebView>(R.id.prizeContent).backgroundColorRes = R.color.white
        this.findViewById<RenbezaWebView>(R.id.prizeContent)
            .load(prizeDetails.description)
        this.findViewById<TextView>(R.id.eanNumber)
            .text = getString(R.string.prize_ean, prizeDetails.ean)

        this.findViewById<TextView>(R.id.prizePrice)
            .text = getString(R.string.prizePrice, prizeDetails.pricePkt)
    }

    /**
     * Hides the scroll view and info block and shows detailsError; those views stay that way until
     * onPrizeDetailsAvailable runs.
     */
    override fun onPrizeDetailsError(e: Throwable) {
        this.findViewById<ScrollView>(R.id.scrollView).visibility =
            GONE
        this.findViewById<ConstraintLayout>(R.id.infoWrapper).visibility =
            GONE
        this.findViewById<TextView>(R.id.detailsError).visibility =
            VISIBLE

        // Collects e and its whole cause chain, so an UnknownHostException wrapped in another
        // exception is still found; for example, a wrapper whose cause is UnknownHostException
        // gives a two-item list and the no-internet message.
        val causeList = mutableListOf<Throwable>()

        var currentCause: Throwable? = e
        while (currentCause != null) {
            causeList.add(currentCause)
            currentCause = currentCause.cause
        }

        // find returns the first match, which is the one nearest to e in the chain.
        val noInternetError = causeList.find { it is UnknownHostException }
        if (noInternetError != null) {
            DefaultErrors.showNoInternetError(
                noInternetError as UnknownHostException,
                this,
                this.findViewById(R.id.prizeDetailsLayout)
            )
        } else {
            DefaultErrors.showDefaultError(
                e,
                this,
                this.findViewById(R.id.prizeDetailsLayout)
            )
        }
    }

    override fun showProgress(visible: Boolean) {
        this.findViewById<ProgressBar>(R.id.progressBar).visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * The text comes from the stored prefs.cardData rather than from the cardData argument; when
     * nothing is stored it shows 0 points.
     */
    override fun onUserPointsAvailable(cardData: CardData) {
        this.findViewById<TextView>(R.id.currentPointsNumber).text =
            prefs.cardData?.let { getString(R.string.points, it.points) } ?: getString(
                R.string.points,
                0
            )
        // Refreshes the cart badge and totals along with the points.
        updateCartIcon()
    }

    /**
     * Uses the same cause-chain search as onPrizeDetailsError, but leaves the prize content
     * visible and only shows the message.
     */
    override fun onUserPointsError(e: Throwable) {
        val causeList = mutableListOf<Throwable>()

        var currentCause: Throwable? = e
        while (currentCause != null) {
            causeList.add(currentCause)
            currentCause = currentCause.cause
        }

        val noInternetError = causeList.find { it is UnknownHostException }
        if (noInternetError != null) {
            DefaultErrors.showNoInternetError(
                noInternetError as UnknownHostException,
                this,
                this.findViewById(R.id.prizeDetailsLayout)
            )
        } else {
            DefaultErrors.showDefaultError(
                e,
                this,
                this.findViewById(R.id.prizeDetailsLayout)
            )
        }
    }

    /**
     * Builds a fresh ImageView and dialog on each call; a null URL shows nothing.
     */
    private fun showImage(imageUrl: String?) {
        if (imageUrl != null) {
            val image = ImageView(this)
            // Glide loads the image asynchronously, so the dialog can open showing the
            // placeholder, which is also used if loading fails.
            Glide
                .with(image)
                .load(imageUrl)
                .apply(
                    RequestOptions()
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                )
                .into(image)
            val myDialog = Dialog(this)
            // Android requires window features to be requested before content is added, so this
            // call has to precede addContentView.
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves only the image visible, sized to 240.px in
            // both directions.
            myDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            myDialog.addContentView(
                image,
                RelativeLayout.LayoutParams(240.px, 240.px)
            )
            myDialog.show()
        }

    }
}
