/*
 * Robolectric tests of the news details screen against the test backend. The details activity is
 * reached either by tapping the first row of a news tab or by an intent from detailsIntent.
 * openDetails builds the activity from that intent and waits until its title is filled, and body
 * returns the HTML the screen last loaded into its web view. The expected texts and ids come from
 * the news seeded in the shared backend.
 */
package pl.renbeza

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.renbeza.lib.ui.NewsImageDialog
import pl.renbeza.ui.news.details.NewsDetailsActivity
import pl.renbeza.ui.news.page.EXTRA_NEWS_ID

/**
 * Job: a row opens the news details; the expired offer banner; links in the body.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailsTest {

    @Test
    fun aRowOpensItsDetails() {
        val news = startNews()
        // Tab 1 is the articles tab, and its first row is the article whose texts are checked
        // below.
        val list = newsRecycler(news, 1)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap only records the started intent, and openDetails builds the details activity
        // from it.
        val details = openDetails(shadowOf(news).nextStartedActivity)

        // The three header views are compared as one list, so a failure shows all three values
        // together.
        assertEquals(listOf("Artykuł", "01.10.2025 GODZ. 10:00", "Jak dbać o włosy jesienią"),
            listOf(R.id.newsDetailsCategory, R.id.newsDetailsPublicationDate, R.id.newsDetailsTitle)
                .map { details.findViewById<TextView>(it).text.toString() })
        assertTrue(body(details).contains("Jesienią włosy potrzebują więcej nawilżenia."))
        // An article that is not an expired offer keeps the banner hidden.
        assertEquals(View.GONE, details.findViewById<View>(R.id.offerExpiredText).visibility)
    }

    @Test
    fun onlyAnExpiredOfferShowsTheExpiredBanner() {
        TestBackend.start()
        // Each id gets its own activity: 103 must show the banner and 101 must hide it.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(103, 101).map {
            openDetails(detailsIntent(it)).findViewById<View>(R.id.offerExpiredText).visibility
        })
    }

    @Test
    fun anImageLinkOpensTheImageDialogAnotherLinkOpensAsALink() {
        TestBackend.start()
        val details = openDetails(detailsIntent(201))
        // Destructuring takes the first two href values in body order, the image link first and
        // then the page link; a body with fewer than two links throws here.
        val (image, page) = Regex("href=\"([^\"]+)\"").findAll(body(details)).map { it.groupValues[1] }.toList()
        val webView = details.findViewById<WebView>(R.id.newsDetailsContent)
        // The client is called directly, as the web view would call it on a tap, so each link's
        // handling is checked without loading anything.
        val client = shadowOf(webView).webViewClient

        // True means the screen handled the URL itself instead of letting the web view navigate to
        // it.
        assertTrue(client.shouldOverrideUrlLoading(webView, image))
        waitFor { imageDialogs(details).isNotEmpty() }
        assertEquals(listOf(image), imageDialogs(details).map { it.imageSource })
        assertTrue(imageDialogs(details).single().dialog!!.isShowing)
        // An image link must not start any activity; the dialog handles it alone.
        assertNull(shadowOf(details).nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(webView, page))
        var opened: Intent? = null
        // The intent is captured inside the wait because reading nextStartedActivity removes it
        // from the recorded queue.
        waitFor { shadowOf(details).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals(page, opened!!.dataString)
        // Still one dialog, so the page link did not open another.
        assertEquals(1, imageDialogs(details).size)
    }

    /**
     * Dialogs are found among the activity's fragments, so each shown NewsImageDialog counts once.
     */
    private fun imageDialogs(details: NewsDetailsActivity) = details.supportFragmentManager.fragments.filterIsInstance<NewsImageDialog>()
}

/**
 * The class is named in full under the app package, so the intent resolves without any activity
 * having started it; the id goes in as an Int extra.
 */
fun detailsIntent(newsId: Int): Intent =
    Intent().setClassName("pl.renbeza", NewsDetailsActivity::class.java.name).putExtra(EXTRA_NEWS_ID, newsId)

fun openDetails(intent: Intent): NewsDetailsActivity {
    assertEquals(NewsDetailsActivity::class.java.name, intent.component!!.className)
    val details = Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup().visible().get()
    // The news loads asynchronously, so a non-empty title is the sign that it has arrived.
    waitFor { details.findViewById<TextView>(R.id.newsDetailsTitle).text.isNotEmpty() }
    return details
}

/** The HTML the details screen put into its web view. */
fun body(details: NewsDetailsActivity): String =
    shadowOf(details.findViewById<WebView>(R.id.newsDetailsContent)).lastLoadDataWithBaseURL.data
