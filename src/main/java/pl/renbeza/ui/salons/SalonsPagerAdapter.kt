/*
 * Supplies the two pages of the salons pager: position 0 is the map and position 1 is the list,
 * each with a tab title from string resources. Any other position falls back to the map page and
 * its title.
 */
package pl.renbeza.ui.salons

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import pl.renbeza.R

/**
 * getCount returns this value, so the pager asks only for positions 0 and 1.
 */
private const val ITEM_COUNT = 2

class SalonsPagerAdapter(private val mContext: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = when (position) {
            0 -> SalonsMapFragment.newInstance()
            1 -> SalonsListFragment.newInstance()
            else -> SalonsMapFragment.newInstance()
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val tabTitle: String = when (position) {
            0 -> mContext.getString(R.string.map_tab)
            1 -> mContext.getString(R.string.salons_list_tab)
            else -> mContext.getString(R.string.map_tab)
        }
        return tabTitle
    }

    override fun getCount(): Int {
        return ITEM_COUNT
    }
}
