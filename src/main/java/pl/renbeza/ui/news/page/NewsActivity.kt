/*
 * Hosts the news list screen. NavigationController handles the bottom tab bar with NEWS as the
 * current tab, and three top tabs are tied to a ViewPager of NewsPagerAdapter pages. onCreate
 * injects dependencies first, then builds the pager and the tabs. Back asks for confirmation
 * before finishing.
 */
package pl.renbeza.ui.news.page

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.android.synthetic.main.activity_news.*
import pl.renbeza.R
import pl.renbeza.lib.base.BaseActivity
import pl.renbeza.lib.di.component.DaggerActivityComponent
import pl.renbeza.lib.di.module.ActivityModule
import pl.renbeza.lib.ext.setFont
import pl.renbeza.lib.util.showSimpleDialog
import pl.renbeza.ui.NavigationController

class NewsActivity : BaseActivity() {

    /**
     * Lazy, so it is built on first use in onCreate, after the activity exists, rather than during
     * construction.
     */
    private val navigationController: NavigationController by lazy {
        NavigationController(this, NavigationController.Tab.NEWS)
    }

    override fun setActivityComponent() {
        DaggerActivityComponent
            .builder()
            .activityModule(ActivityModule(this))
            .applicationComponent(applicationComponent)
            .build()
            .also { activityComponent = it }

    }

    override fun onBackPressed() {
        // Back only asks; finish runs only when the positive button is pressed.
        showSimpleDialog(this, R.string.exit_dialog, R.string.dialog_yes, R.string.dialog_no, onPosBtnClicked = { finish() })
    }

    override fun injectDependencies() {
        activityComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        activityComponent.inject(this)
        navigationController.listen(bottomTabBar)

        // Vector drawables from resources are turned on only below Lollipop, where the platform
        // lacks native support for them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        viewPager.adapter = NewsPagerAdapter(this, supportFragmentManager)
        tabLayout.apply {
            addTab(tabLayout.newTab().setText(R.string.all_news_tab))
            addTab(tabLayout.newTab().setText(R.string.promotions_tab))
            addTab(tabLayout.newTab().setText(R.string.news_tab))
            setupWithViewPager(viewPager)
            visibility = View.VISIBLE
        }
        tabLayout.setFont(R.font.lato_bold, 16f, this)
        // A limit of 2 keeps both neighbours of the shown page alive, so all three pages stay
        // created while the screen is open.
        viewPager.offscreenPageLimit = 2
    }
}
