/*
 * Runs the salons screen: it wires the bottom tab bar, asks the presenter for the salon list on
 * creation and waits for the result. When the list arrives through showPoiList, the activity
 * stores it and only then builds the two-tab map and list pager. The presenter drives the screen
 * through the SalonsContract.View methods for progress, data and errors, and an error hides the
 * tabs in favour of an error view. Back presses go first to a map fragment on the current page so
 * it can close its details, and otherwise ask before exiting.
 */
package pl.renbeza.ui.salons

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import javax.inject.Inject
import pl.renbeza.R
import pl.renbeza.data.poi.response.PoiList
import pl.renbeza.data.poi.response.PoiListDto
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.setFont
import pl.renbeza.lib.mvp.MVPActivity
import pl.renbeza.lib.util.hideSoftKeyboard
import pl.renbeza.lib.util.showSimpleDialog
import pl.renbeza.ui.NavigationController

class SalonsActivity : MVPActivity<SalonsContract.View, SalonsPresenter>(), SalonsContract.View {

    @Inject
    lateinit var gson: Gson

    @Inject
    override lateinit var presenter: SalonsPresenter

    /**
     * Set only in showPoiList, just before the pager is built, so it already holds the loaded list
     * when the pager adapter is created; it stays empty until then.
     */
    var pois: List<PoiListDto> = mutableListOf()
        private set

    private val navigationController by lazy { NavigationController(this, NavigationController.Tab.SALONS) }

    companion object {
        /**
         * Index of the map page; the map tab is added first in setUpViewPager.
         */
        const val MAP_POSITION = 0
    }


    /**
     * Builds the Dagger component from this activity's module and the application component;
     * injectDependencies needs it to fill gson and presenter.
     */
    override fun setActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
                .activityModule(ActivityModule(this))
                .applicationComponent(applicationComponent)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salons)
        val tabBar = findViewById<LinearLayout>(R.id.bottomTabBar)
        navigationController.listen(tabBar)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        // Only starts the load; the tabs and pages do not exist until showPoiList is called with
        // the result.
        presenter.getPoiList()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch anywhere on the screen closes the soft keyboard before the event is dispatched
        // normally.
        hideSoftKeyboard(this, null)
        return super.dispatchTouchEvent(ev)
    }


    override val view: SalonsContract.View get() {
        return this;
    }


    override fun injectDependencies() {
        activityComponent.inject(this)
    }


    override fun onBackPressed() {
        val fragmentManager = this.supportFragmentManager
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // Tag under which the pager adapter registers the fragment of the current page
        val mapFragment = fragmentManager
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.currentItem)

        // The back press ends here only when the current page is the map and it reports that it
        // closed its details.
        if (mapFragment is SalonsMapFragment && mapFragment.hideDetailsOnBackPressed()) {
            return
        }
        // Choosing yes in the confirmation dialog finishes the activity.
        showSimpleDialog(this, R.string.exit_dialog, R.string.dialog_yes, R.string.dialog_no, { finish() })
    }

    private fun setUpViewPager() {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = SalonsPagerAdapter(this, supportFragmentManager)

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.map_tab))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.salons_list_tab))
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        tabLayout.visibility = View.VISIBLE
        // Runs after setupWithViewPager so the font is applied to the tabs the tab layout ends up
        // with.
        tabLayout.setFont(R.font.lato_bold, 16F, this)

    }

    override fun showProgress(show: Boolean) {
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showPoiList(poiList: PoiList) {
        pois = poiList.content
        setUpViewPager()
    }

    override fun handleError(e: Throwable) {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.visibility = View.GONE
        val poiError = findViewById<TextView>(R.id.poiErrorView)
        poiError.visibility = View.VISIBLE

    }

    override val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)

}
