/*
 * Drives a cold start the way the launcher does. The splash screen is built from a MAIN/LAUNCHER
 * intent, and the intent it starts is checked and then used to build the news screen. Once the
 * news list has items, the whole window is drawn into a bitmap. TestBackend.start() comes first so
 * that the app's API property points at this sandbox's server before any request.
 */
package pl.renbeza

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.news.page.NewsActivity
import java.io.File

/**
 * The README's start command: the app starts from its launcher intent against the backend
 * replacement; the screen it reaches is written to target/start.png and its text printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun launcherOpensTheNewsScreen() {
        TestBackend.start()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("pl.renbeza", SplashActivity::class.java.name)
        // setup() runs the full create, start and resume cycle, so whatever the splash does on
        // start has happened by the time nextStartedActivity is read.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val news = Robolectric.buildActivity(NewsActivity::class.java, next).setup().visible().get()
        assertEquals(3, news.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The list fills only after the background answer is posted to the main looper, so waitFor
        // idles the looper until at least one item exists. A missing view or adapter counts as
        // zero.
        waitFor { news.findViewById<RecyclerView>(R.id.newsRecyclerView)?.adapter?.itemCount ?: 0 > 0 }

        val root = news.window.decorView.rootView
        // Width stays zero until a layout pass has run, and createBitmap throws on a zero size.
        waitFor { root.width > 0 }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect. The relative path resolves against
        // the directory the tests run in.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println(visibleTexts(root).joinToString("\n"))
    }
}
