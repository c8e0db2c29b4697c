package pl.renbeza

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.BackendServer
import java.nio.file.Paths

/**
 * Starts the backend replacement of stubs/server for the tests and points the app at it. Each
 * Robolectric sandbox loads its own copy of this object, and so its own server, while the system
 * property is shared: the first start() of each test points it at this sandbox's server, and a test
 * may then point it elsewhere.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer(Paths.get("stubs/server/seed.json")).also { it.start(0) }
    }
    private var pointedFor: Application? = null

    fun start(): BackendServer = server.also {
        if (pointedFor !== RuntimeEnvironment.getApplication()) {
            pointedFor = RuntimeEnvironment.getApplication()
            System.setProperty("renbeza.api", it.baseUrl)
        }
    }
}

/**
 * Runs the main looper until the condition holds: the app's use cases answer on Schedulers.io and
 * post their results to the main thread.
 */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/**
 * The texts of the shown TextViews below the view, in layout order.
 */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
