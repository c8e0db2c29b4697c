/*
 * Provides the three news tabs to a pager. Each tab is a NewsFragment for one category, and all
 * three are created once, when the adapter is built.
 */
package pl.renbeza.ui.news.page

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import pl.renbeza.R

/**
 * Must match the number of fragments and titles listed below.
 */
private const val ITEM_COUNT = 3


class NewsPagerAdapter(private val mContext: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments: List<NewsFragment> = listOf(
        NewsFragment.newInstance(NewsPresenter.NewsCategory.OFFERS),
        NewsFragment.newInstance(NewsPresenter.NewsCategory.ARTICLES),
        NewsFragment.newInstance(NewsPresenter.NewsCategory.NEWS)
    )

    override fun getItem(position: Int): Fragment {
        // Any position outside 0 to 2 falls back to the first tab.
        return when (position) {
            0 -> fragments[0]
            1 -> fragments[1]
            2 -> fragments[2]
            else -> fragments[0]
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles follow the order of the fragments: OFFERS gets the promotions title, ARTICLES the
        // news title and NEWS the all-news title.
        return when (position) {
            0 -> mContext.getString(R.string.promotions_tab)
            1 -> mContext.getString(R.string.news_tab)
            2 -> mContext.getString(R.string.all_news_tab)
            else -> mContext.getString(R.string.promotions_tab)
        }
    }

    override fun getCount(): Int {
        return ITEM_COUNT
    }
}
