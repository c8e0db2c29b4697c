/*
 * Shows a prize list filtered by a points range and loaded page by page, with a header row at
 * adapter position 0 that shows the user's points. The presenter fetches data and calls back into
 * this activity, which appends each page to PrizesAdapter and updates the header, the cart badge
 * and the error views. The minPrice and maxPrice fields are shared by the search dialog, swipe
 * refresh, endless scrolling and the return from the cart, so every request uses the range last
 * chosen. In onCreate, initRecyclerView must run before the first requestRefresh, because the list
 * callbacks use the lateinit scroll listener. Both error handlers walk the cause chain so that a
 * missing network gets its own message.
 */
package pl.renbeza.ui.prizes.list

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.apptik.widget.MultiSlider

import java.net.UnknownHostException

import javax.inject.Inject

import jp.wasabeef.recyclerview.animators.LandingAnimator

import pl.dorsatec.touch.lib.ui.EndlessScrollListener
import pl.dorsatec.touch.lib.ui.EndlessScrollListenerForRecyclerWithLinearLayout
import pl.renbeza.R
import pl.renbeza.app.AppPreferences
import pl.renbeza.data.card.response.CardData
import pl.renbeza.data.prizes.response.PrizesHeader
import pl.renbeza.data.prizes.response.PrizesList
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.ui.DefaultErrors
import pl.renbeza.lib.ui.RequestCodes
import pl.renbeza.lib.util.showSimpleDialog
import pl.renbeza.ui.NavigationController
import pl.renbeza.ui.cart.CartActivity

class PrizesActivity : MVPActivity<PrizesContract.View, PrizesPresenter>(), PrizesContract.View {

    @Inject lateinit override var presenter: PrizesPresenter

    @Inject
    lateinit var prefs: AppPreferences

    override val view: PrizesContract.View
        get() = this

    /**
     * The nullable cast gives null when the layout has no such view, instead of throwing.
     */
    override val progressBar: ProgressBar?
        get() = findViewById(R.id.progressBar) as ProgressBar?

    private val prizesAdapter by lazy {
        // Lazy, so prefs is read on first use in initRecyclerView rather than at construction. The
        // list starts empty, and only the header is shown until the first page arrives.
        PrizesAdapter(ArrayList<PrizesHeader>(), prefs, this)
    }

    /**
     * Assigned only in initEndlessScrollListener. Using it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var endlessScrollListener: EndlessScrollListener

    private val navigationController by lazy {
        NavigationController(this, NavigationController.Tab.PRIZES)
    }

    /**
     * The range starts at the slider's full span.
     */
    private var minPrice = PrizesPresenter.MIN_POINTS
    private var maxPrice = PrizesPresenter.MAX_POINTS

    /**
     * Back does not leave at once; only the positive button in the confirmation dialog finishes
     * the activity.
     */
    override fun onBackPressed() {
        showSimpleDialog(this, R.string.exit_dialog, R.string.dialog_yes,
                R.string.dialog_no, onPosBtnClicked = { finish() })
    }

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
        setContentView(R.layout.activity_prizes)
        val bottomMenu = findViewById(R.id.bottomTabBar) as LinearLayout
        navigationController.listen(bottomMenu)
        initRecyclerView()
        // Loads the first page with the initial full range once the recycler and scroll listener
        // exist.
        presenter.requestRefresh(minPrice, maxPrice)

        (findViewById(R.id.search) as ImageView).setOnClickListener {
            showSearchDialog()
        }

        (findViewById(R.id.cart) as ConstraintLayout).setOnClickListener {
            navigateToCart()
        }

    }

    override fun onStart() {
        super.onStart()
        presenter.onViewStart()
    }

    override fun updateCartIcon() {
        // The badge shows the number of cart entries; for example, three entries show "3". An
        // empty cart hides the badge.
        if (prefs.cartContent.isNotEmpty()) {
            val counter = findViewById(R.id.alertCircle) as FrameLayout
            counter.visibility = View.VISIBLE
            val count = findViewById(R.id.alertCount) as TextView
            count.text = prefs.cartContent.size.toString()
        } else {
            val counter = findViewById(R.id.alertCircle) as FrameLayout
            counter.visibility = View.GONE
        }
    }

    private fun showSearchDialog() {
        val dialogLayout = layoutInflater.inflate(R.layout.multislider, null, false)

        val currentRange = dialogLayout.findViewById(R.id.chosenPointsRange) as TextView
        // When the upper bound sits at the slider's top, the label adds "+" to show that it is
        // open-ended.
        val maxPriceLabel = if (this.maxPrice == PrizesPresenter.MAX_POINTS) "${this.maxPrice}+" else "${this.maxPrice}"
        currentRange.text = getString(R.string.chosen_range, minPrice.toString(), maxPriceLabel)

        val slider = dialogLayout.findViewById(R.id.rangeSlider) as MultiSlider
        slider.min = PrizesPresenter.MIN_POINTS
        slider.max = PrizesPresenter.MAX_POINTS
        // Clearing first leaves exactly two thumbs, index 0 for the minimum and index 1 for the
        // maximum, which the change listener below relies on.
        slider.clearThumbs()
        slider.addThumb(minPrice)
        slider.addThumb(maxPrice)

        // Each move writes straight into minPrice or maxPrice, even if the dialog is closed
        // without OK. The next refresh or page request will then use the new values.
        slider.setOnThumbValueChangeListener({ _, _, thumbIndex, value ->
            when (thumbIndex) {
                0 -> minPrice = value
                1 -> maxPrice = value
            }

            val range = getString(R.string.chosen_range, minPrice.toString(),
                    if (maxPrice == PrizesPresenter.MAX_POINTS) "$maxPrice+" else "$maxPrice")
            currentRange.text = range
        })

        // Only the OK button starts a reload with the chosen range.
        AlertDialog.Builder(this)
                .setView(dialogLayout)
                .setPositiveButton(string(R.string.dialog_ok), { _, _ ->
                    presenter.requestRefresh(minPrice, maxPrice)
                })
                .show()
    }

    override fun navigateToCart() {
        val intent = Intent(this, CartActivity::class.java)
        // ORDER_REQUEST_CODE must match the case in onActivityResult, which reloads the list when the
        // cart returns RESULT_OK.
        startActivityForResult(intent, RequestCodes.ORDER_REQUEST_CODE)
    }

    private fun initRecyclerView() {
        val lm = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        initEndlessScrollListener(lm)
        val recyclerView = findViewById(R.id.prizesRecyclerView) as RecyclerView
        recyclerView.itemAnimator = LandingAnimator()
        recyclerView.layoutManager = lm
        recyclerView.adapter = prizesAdapter
        initSwipeRefreshLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other request codes and results other than RESULT_OK leave the list as it is.
            RequestCodes.ORDER_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                presenter.requestRefresh(minPrice, maxPrice)
            }
        }
    }

    override fun onPrizesListAvailable(prizesList: PrizesList) {
        val recyclerView = findViewById(R.id.prizesRecyclerView) as RecyclerView
        recyclerView.visibility = View.VISIBLE
        setSwipeRefreshVisibility(false)

        // The empty-list message appears only when the current list is empty and the new page is
        // empty as well. An empty later page keeps the items already shown.
        if (prizesList.content.isEmpty() && prizesAdapter.prizesList.isEmpty()) {
            val listError = findViewById(R.id.listError) as TextView
            listError.visibility = View.VISIBLE
            return
        } else {
            (findViewById(R.id.listError) as TextView).visibility = View.GONE
        }

        // Passes on the page's last flag so the scroll listener knows whether more pages remain.
        endlessScrollListener.lastPageLoaded = prizesList.last

        // position 0 of the adapter is taken by the header
        val itemCountBeforeAdd = prizesAdapter.prizesList.size + 1

        // The adapter gets a new list made of a copy plus the page. With 10 items already present,
        // itemCountBeforeAdd is 11, and a 5-item page notifies an insert at positions 11 to 15.
        prizesAdapter.prizesList = prizesAdapter.prizesList.toMutableList()
                .apply { addAll(prizesList.content) }
        prizesAdapter.notifyItemRangeInserted(itemCountBeforeAdd, prizesList.content.size)

        // A logged-in user gets a points request, which updates the header later through
        // onUserPointsAvailable or onUserPointsError. Otherwise the header is updated at once with
        // a null payload.
        if (prefs.isUserLoggedIn()) {
            (findViewById(R.id.cart) as ConstraintLayout).visibility = View.VISIBLE
            presenter.getUserPoints()
        } else {
            prizesAdapter.notifyItemChanged(0, PayloadData(null))
        }
    }

    override fun onPrizesListError(e: Throwable) {
        (findViewById(R.id.prizesRecyclerView) as RecyclerView).visibility = View.GONE
        (findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
        (findViewById(R.id.listError) as TextView).visibility = View.VISIBLE

        // Collects e and each of its causes in order, so a wrapped network failure can still be
        // found.
        val throwables = mutableListOf<Throwable>()
        var current: Throwable? = e
        while (current != null) {
            throwables.add(current)
            current = current.cause
        }
        // The first UnknownHostException in the chain, from the outermost exception inward,
        // chooses the no-internet message over the default error.
        val source = throwables.find { it is UnknownHostException } as UnknownHostException?

        val layout = findViewById(R.id.prizesLayout) as ConstraintLayout

        source?.let {
            DefaultErrors.showNoInternetError(it, this, layout)
            return
        }

        DefaultErrors.showDefaultError(e, this, layout)
    }

    /**
     * The cart badge is refreshed here too, so it follows the cart contents each time points
     * arrive.
     */
    override fun onUserPointsAvailable(cardData: CardData) {
        updateCartIcon()
        if (prefs.isUserLoggedIn()) {
            (findViewById(R.id.cart) as ConstraintLayout).visibility = View.VISIBLE
        }
        // Refreshes only the header row, passing the card data as a change payload.
        prizesAdapter.notifyItemChanged(0, PayloadData(cardData))
    }

    override fun onUserPointsError(e: Throwable) {
        // The header is reset with a null payload before the error is shown.
        prizesAdapter.notifyItemChanged(0, PayloadData(null))

        val throwables = mutableListOf<Throwable>()
        var current: Throwable? = e
        while (current != null) {
            throwables.add(current)
            current = current.cause
        }
        val source = throwables.find { it is UnknownHostException } as UnknownHostException?

        val layout = findViewById(R.id.prizesLayout) as ConstraintLayout

        source?.let {
            DefaultErrors.showNoInternetError(it, this, layout)
            return
        }

        DefaultErrors.showDefaultError(e, this, layout)
    }


    /**
     * The scroll listener is reset along with the adapter, so paging starts over for the next
     * load.
     */
    override fun clearItems() {
        prizesAdapter.prizesList = ArrayList()
        prizesAdapter.notifyDataSetChanged()
        endlessScrollListener.reset()
    }

    override fun setSwipeRefreshVisibility(visible: Boolean) {
        (findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = visible
    }

    override fun showProgress(show: Boolean) {
        (findViewById(R.id.progressBar) as ProgressBar).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun initEndlessScrollListener(lm: LinearLayoutManager) {
        endlessScrollListener = EndlessScrollListenerForRecyclerWithLinearLayout(
                findViewById(R.id.prizesRecyclerView) as RecyclerView,
                lm,
                0,
                presenter.getItemsPerPage()
        )
        // Paging starts enabled.
        endlessScrollListener.enable()
        // Each page request reads minPrice and maxPrice at call time, so it follows the range last
        // set on the slider. The header row counts as an item: while it is the only one, the first
        // page is still on its way and the next page waits for it.
        endlessScrollListener.callback = { page, totalItemCount ->
            if (totalItemCount > 1) {
                presenter.getPrizesList(minPrice, maxPrice, page, presenter.getItemsPerPage())
            }
            totalItemCount > 1
        }
    }

    private fun initSwipeRefreshLayout() {
        val swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.textColor,
                R.color.textColor, R.color.textColor)
        // A pull hides the error message, reloads with the current range and resets paging so
        // later pages follow the new first page.
        swipeRefreshLayout.setOnRefreshListener {
            (findViewById(R.id.listError) as TextView).visibility = View.GONE
            presenter.requestRefresh(minPrice, maxPrice)
            endlessScrollListener.reset()
            (findViewById(R.id.progressBar) as ProgressBar).visibility = View.INVISIBLE

        }
    }
}
