/*
 * Checks navigation among the five tab screens. One test starts on the news screen and walks the
 * tabs list in order. Each step clicks a tab button, checks that the started intent names the
 * paired activity and that the current screen finishes, then builds that activity and checks that
 * clicking its own button starts nothing. The other test builds each tab screen directly and
 * presses Back twice, first declining and then accepting the exit dialog.
 */
package pl.renbeza

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.renbeza.ui.card.CardActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.prizes.list.PrizesActivity
import pl.renbeza.ui.salons.SalonsActivity

/**
 * Job: the bottom tab bar switches between the five tab screens without piling them up; Back on a
 * tab screen asks before leaving.
 */
@RunWith(RobolectricTestRunner::class)
class TabBarTest {

    /**
     * The order matters to the first test: each button is clicked on the screen opened by the
     * previous pair, starting from news. News therefore comes last, reached from Others.
     */
    private val tabs = listOf(
        R.id.tabButtonPrizes to PrizesActivity::class.java,
        R.id.tabButtonCard to CardActivity::class.java,
        R.id.tabButtonSalons to SalonsActivity::class.java,
        R.id.tabButtonOthers to OthersActivity::class.java,
        R.id.tabButtonNews to NewsActivity::class.java)

    @Test
    fun eachTabReplacesTheCurrentScreen() {
        var screen: Activity = startNews()
        for ((button, next) in tabs) {
            screen.findViewById<View>(button).performClick()
            // The !! makes a missing start fail right here, before the class name is compared.
            val intent = nextScreen(screen)!!
            assertEquals(next.name, intent.component!!.className)
            assertTrue(screen.isFinishing)
            // Building from the captured intent carries over any extras the tab put on it.
            screen = Robolectric.buildActivity(next, intent).setup().get()
            // the tab already shown does nothing
            screen.findViewById<View>(button).performClick()
            // nextScreen drains every recorded start, so a null here means no screen of the app
            // was started by the second click.
            assertNull(nextScreen(screen))
            assertFalse(screen.isFinishing)
        }
    }

    @Test
    fun backOnEachTabScreenAsksBeforeLeaving() {
        // Points the app at this sandbox's server before any tab screen is built.
        TestBackend.start()
        for (screen in tabs.map { Robolectric.buildActivity(it.second).setup().get() }) {
            screen.onBackPressed()
            // The cast fails the test if Back showed no dialog or a dialog of another type.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(screen.getString(R.string.exit_dialog), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Declining must leave the screen running. The second Back then opens a fresh dialog
            // to accept.
            pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
            assertFalse(screen.isFinishing)
            screen.onBackPressed()
            pressDialogButton(DialogInterface.BUTTON_POSITIVE)
            // The class name is the failure message, so a failure names the tab screen that did
            // not close.
            assertTrue(screen.javaClass.simpleName, screen.isFinishing)
        }
    }

    /** The next screen of the app the activity started (the salons ask for location first). */
    private fun nextScreen(activity: Activity): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.packageName == "pl.renbeza" }
}
