/*
 * Highlights the current screen's tab icon and wires five bottom tab buttons so that tapping
 * another tab switches screens. The host activity and its own tab are fixed at construction. A
 * single call to listen does both jobs on a view that holds the tab bar. Each tap on a different
 * tab starts that tab's activity and finishes the current one, so the current screen is replaced
 * rather than stacked.
 */
package pl.renbeza.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import pl.renbeza.R
import pl.renbeza.lib.ext.drawable
import pl.renbeza.ui.card.CardActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.prizes.list.PrizesActivity
import pl.renbeza.ui.salons.SalonsActivity

/**
 * activity starts and finishes screens and supplies drawables. tab picks which icon is shown
 * active and which button ignores taps.
 */
class NavigationController(private val activity: Activity, val tab: Tab) {
    enum class Tab {
        NEWS, PRIZES, CARD, SALONS, OTHERS
    }

    /**
     * The view must contain all five tab button ids, and each button must contain its matching
     * image id. The lookups are used without null checks, so a missing id fails when it is
     * dereferenced.
     */
    fun listen(view: View) {
        val tabButtonNews = view.findViewById<View>(R.id.tabButtonNews)
        val tabButtonPrizes = view.findViewById<View>(R.id.tabButtonPrizes)
        val tabButtonCard = view.findViewById<View>(R.id.tabButtonCard)
        val tabButtonSalons = view.findViewById<View>(R.id.tabButtonSalons)
        val tabButtonOthers = view.findViewById<View>(R.id.tabButtonOthers)
        // Only the current tab's icon is swapped to its active drawable. The other four keep
        // whatever image the layout gives them.
        when (tab) {
            Tab.NEWS -> {
                val img = tabButtonNews.findViewById<ImageView>(R.id.tabButtonNewsImg)
                img.setImageDrawable(activity.drawable(R.drawable.ic_news_active))
            }
            Tab.PRIZES -> {
                val img = tabButtonPrizes.findViewById<ImageView>(R.id.tabButtonPrizesImg)
                img.setImageDrawable(activity.drawable(R.drawable.ic_prizes_active))
            }
            Tab.CARD -> {
                val img = tabButtonCard.findViewById<ImageView>(R.id.tabButtonCardImg)
                img.setImageDrawable(activity.drawable(R.drawable.ic_card_active))
            }
            Tab.SALONS -> {
                val img = tabButtonSalons.findViewById<ImageView>(R.id.tabButtonSalonsImg)
                img.setImageDrawable(activity.drawable(R.drawable.ic_salons_active))
            }
            Tab.OTHERS -> {
                val img = tabButtonOthers.findViewById<ImageView>(R.id.tabButtonOthersImg)
                img.setImageDrawable(activity.drawable(R.drawable.ic_others_active))
            }
        }
        // Tapping the current tab does nothing. Otherwise overridePendingTransition(0, 0) runs
        // after startActivity and finish so the switch shows no animation.
        tabButtonNews.setOnClickListener {
            if (tab != Tab.NEWS) {
                activity.startActivity(Intent(activity, NewsActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
        tabButtonSalons.setOnClickListener {
            if (tab != Tab.SALONS) {
                activity.startActivity(Intent(activity, SalonsActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
        tabButtonOthers.setOnClickListener {
            if (tab != Tab.OTHERS) {
                activity.startActivity(Intent(activity, OthersActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
        tabButtonCard.setOnClickListener {
            if (tab != Tab.CARD) {
                activity.startActivity(Intent(activity, CardActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
        tabButtonPrizes.setOnClickListener {
            if (tab != Tab.PRIZES) {
                activity.startActivity(Intent(activity, PrizesActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
