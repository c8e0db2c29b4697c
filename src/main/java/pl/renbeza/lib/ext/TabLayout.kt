/*
 * Applies one font and one text size to every tab label of a TabLayout by walking its view tree
 * two levels deep.
 */
package pl.renbeza.lib.ext

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.FontRes

import com.google.android.material.tabs.TabLayout

fun TabLayout.setFont(@FontRes fontRes: Int, textSize: Float, context: Context) {
    // Assumes the first child is the strip that holds the tab views; the cast throws if it is not
    // a ViewGroup.
    val vg = getChildAt(0) as ViewGroup
    for (i in 0 until vg.childCount) {
        val vgTab = vg.getChildAt(i) as ViewGroup
        for (j in 0 until vgTab.childCount) {
            val tabViewChild = vgTab.getChildAt(j)
            // Only direct TextView children of each tab view are styled, and textSize is read as
            // scaled pixels.
            if (tabViewChild is TextView) {
                tabViewChild.typeface = context.font(fontRes)
                tabViewChild.textSize = textSize
            }
        }
    }
}
