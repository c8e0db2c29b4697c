/*
 * Robolectric tests of the Others screen, reached through the news screen's tab button. openOthers
 * also checks that only the entries for the current login state are shown. opens taps entries and
 * maps each started intent back to its class, and assertPage builds the started page, waits for
 * its web view to get HTML, then checks the title and part of the body. Login state is set by
 * writing tokens straight into the app's preferences, so one test goes from logged out to logged
 * in and back.
 */
package pl.renbeza

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.renbeza.app.App
import pl.renbeza.ui.deleteCard.DeleteCardActivity
import pl.renbeza.ui.login.LoginActivity
import pl.renbeza.ui.others.details.ContactActivity
import pl.renbeza.ui.others.details.RegulationsActivity
import pl.renbeza.ui.others.list.OthersActivity
import pl.renbeza.ui.others.list.OthersAdapter
import pl.renbeza.ui.profile.ProfileActivity
import pl.renbeza.ui.register.RegisterActivity

/**
 * Job: the Others screen: the server's content pages, Contact, both regulations, the account
 * entries and logout.
 */
@RunWith(RobolectricTestRunner::class)
class OthersTest {

    @Test
    fun othersListsTheContentPagesAndOpensThemContactAndRegulations() {
        val others = openOthers()
        val list = others.findViewById<RecyclerView>(R.id.othersRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The rows come from the adapter's content items, checked by name and in order.
        assertEquals(listOf("O klubie", "Polityka prywatności"), (list.adapter as OthersAdapter).contentListItems.map { it.name })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A content page opens in RegulationsActivity too; only its title and HTML differ.
        assertPage(others, RegulationsActivity::class.java, "O klubie", "Zbieraj punkty")
        others.findViewById<View>(R.id.regulations).performClick()
        assertPage(others, RegulationsActivity::class.java, "Regulamin aplikacji mobilnej", "§2 Konto")
        others.findViewById<View>(R.id.cartRegulations).performClick()
        assertPage(others, RegulationsActivity::class.java, "Regulamin karty lojalnościowej", "§2 Punkty")
        others.findViewById<View>(R.id.contact).performClick()
        assertPage(others, ContactActivity::class.java, "Kontakt", "Biuro Obsługi Klienta")
    }

    @Test
    fun entriesFollowTheLoginStateAndLogoutAsksThenClearsTheUsersData() {
        val loggedOut = openOthers()
        // Each tap's intent is read before the next tap, so entries and screens pair up one to
        // one.
        assertEquals(listOf(LoginActivity::class.java, RegisterActivity::class.java), opens(loggedOut, R.id.login, R.id.signup))

        // Both tokens and the addCardShown flag are written into the preferences object the app
        // component hands out.
        val prefs = (loggedOut.application as App).applicationComponent.preferences()
        prefs.accessToken = "access"
        prefs.refreshToken = "refresh"
        prefs.addCardShown = true
        // A fresh Others screen is opened so its entries are laid out for the new login state.
        val others = openOthers()
        assertEquals(listOf(ProfileActivity::class.java, DeleteCardActivity::class.java), opens(others, R.id.userProfile, R.id.cardData))

        others.findViewById<View>(R.id.logout).performClick()
        // The negative button cancels, so the tokens stay and the user is still logged in.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(prefs.isUserLoggedIn())
        others.findViewById<View>(R.id.logout).performClick()
        // Confirming clears the tokens and also resets addCardShown.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(prefs.isUserLoggedIn())
        assertFalse(prefs.addCardShown)
        // The same screen, without being reopened, switches back to the logged-out entries.
        assertEquals(listOf(R.id.login, R.id.signup), shownEntries(others))
    }

    /** Others from the news screen's tab bar; only the entries of the login state show. */
    private fun openOthers(): OthersActivity {
        val news = startNews()
        news.findViewById<View>(R.id.tabButtonOthers).performClick()
        val others = Robolectric.buildActivity(OthersActivity::class.java, shadowOf(news).nextStartedActivity).setup().visible().get()
        val prefs = (others.application as App).applicationComponent.preferences()
        // The expected entries depend on the stored login state: logged in shows profile, card and
        // logout, and otherwise login and sign up.
        assertEquals(if (prefs.isUserLoggedIn()) listOf(R.id.userProfile, R.id.cardData, R.id.logout) else listOf(R.id.login, R.id.signup),
            shownEntries(others))
        return others
    }

    /**
     * isShown is true only when the view is attached and it and all its ancestors are visible.
     */
    private fun shownEntries(others: OthersActivity) =
        listOf(R.id.login, R.id.signup, R.id.userProfile, R.id.cardData, R.id.logout).filter { others.findViewById<View>(it).isShown }

    private fun opens(others: OthersActivity, vararg entries: Int) = entries.map {
        others.findViewById<View>(it).performClick()
        // Reading nextStartedActivity removes the intent, so each entry reports the screen started
        // by its own tap; Class.forName turns the name into a class to compare.
        Class.forName(shadowOf(others).nextStartedActivity.component!!.className)
    }

    /** Opens the page the last tap started: its title and a part of the page's body. */
    private fun assertPage(others: OthersActivity, screen: Class<out Activity>, title: String, body: String) {
        val intent = shadowOf(others).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        val page = Robolectric.buildActivity(screen, intent).setup().get()
        // Contact and the regulations pages use different web view ids, so the view is picked by
        // screen class.
        val webView = page.findViewById<WebView>(if (screen == ContactActivity::class.java) R.id.contactContentText else R.id.regulationsContentText)
        // The HTML arrives asynchronously, and a null lastLoadDataWithBaseURL means nothing has
        // loaded yet.
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertEquals(title, page.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains(body))
    }
}
