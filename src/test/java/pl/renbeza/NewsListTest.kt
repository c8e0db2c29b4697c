package pl.renbeza

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.ui.news.page.NewsAdapter
import pl.renbeza.ui.news.page.NewsPagerAdapter
import stub.backend.BackendServer
import java.nio.file.Files

/**
 * Job: news in three tabs, endless paging, pull to refresh, the empty and the error text.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListTest {

    @Test
    fun tabsListTheirCategoriesAndPullToRefreshAnnouncesTheRowsReceived() {
        val news = startNews()
        val tabs = news.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Promocje", "Artykuły", "Wszystkie"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        waitFor { (0..2).all { newsIds(news, it).isNotEmpty() } }
        assertEquals(listOf(listOf(101, 102, 103), listOf(201, 202, 203), listOf(201, 101, 102, 202, 203, 103)),
            (0..2).map { newsIds(news, it) })

        // the first page is short (6 of 10): the list announces the 6 rows it got
        val events = mutableListOf<String>()
        newsRecycler(news, 2).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events += "cleared" }
            override fun onItemRangeInserted(start: Int, count: Int) { events += "inserted $start+$count" }
        })
        pullToRefresh(newsPage(news, 2))
        waitFor { events.size == 2 }
        assertEquals(listOf("cleared", "inserted 0+6"), events)
        assertEquals(6, newsRecycler(news, 2).adapter!!.itemCount)
    }

    @Test
    fun endlessPagingAsksForTheNextPageUntilTheLast() = withBackend(newsSeed(12)) {
        val news = startNews()
        waitFor { newsIds(news, 2).size >= 10 }
        // scrolling to the end of the first page asks for the next one
        newsRecycler(news, 2).scrollToPosition(9)
        waitFor { newsIds(news, 2).size == 12 }
        // page 0 holds the ten newest, page 1 the last two
        assertEquals((12 downTo 1).toList(), newsIds(news, 2))
    }

    @Test
    fun emptyListShowsNoDataAndAFailedRefreshTheConnectionText() = withBackend("{}") { server ->
        val news = startNews()
        val listError = newsPage(news, 2).findViewById<TextView>(R.id.listError)
        waitFor { listError.isShown }
        assertEquals(news.getString(R.string.no_data), listError.text.toString())

        server.stop()
        pullToRefresh(newsPage(news, 2))
        waitFor { listError.text.toString() == news.getString(R.string.no_data_check_connection) }
        assertEquals(View.VISIBLE, listError.visibility)
    }
}

/** The app from its launcher intent: the splash screen hands on to the news screen. */
fun startNews(): NewsActivity {
    TestBackend.start()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    return Robolectric.buildActivity(NewsActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
}

fun newsPage(news: NewsActivity, tab: Int): View =
    (news.findViewById<ViewPager>(R.id.viewPager).adapter as NewsPagerAdapter).getItem(tab).requireView()

fun newsRecycler(news: NewsActivity, tab: Int): RecyclerView = newsPage(news, tab).findViewById(R.id.newsRecyclerView)

fun newsIds(news: NewsActivity, tab: Int): List<Int> =
    (newsRecycler(news, tab).adapter as NewsAdapter).newsPageList.map { it.newsId }

/** What a pull on the list does: SwipeRefreshLayout calls its refresh listener. */
fun pullToRefresh(page: View) {
    val layout = page.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Presses a button of the dialog shown last. */
fun pressDialogButton(which: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    waitFor { true }
}

/** A seed of n articles, newsId 1..n, published a day apart (n newest). */
fun newsSeed(n: Int) = (1..n).joinToString(",", "{\"news\":[", "]}") {
    "{\"newsId\":$it,\"category\":\"articles\",\"categoryName\":\"Artykuł\",\"title\":\"Artykuł $it\"," +
        "\"image\":null,\"content\":\"<p>$it</p>\",\"publicationDate\":\"2025-01-${"%02d".format(it)}T08:00:00Z\"}"
}

/**
 * Runs the block with the app pointed at a backend replacement of its own, seeded with the given
 * data, and points it back at the shared one afterwards.
 */
fun withBackend(seed: String, block: (BackendServer) -> Unit) {
    val shared = TestBackend.start().baseUrl
    val server = BackendServer(Files.createTempFile("seed", ".json").also { Files.writeString(it, seed) })
    System.setProperty("renbeza.api", server.start(0))
    try {
        block(server)
    } finally {
        server.stop()
        System.setProperty("renbeza.api", shared)
    }
}
