/*
 * Robolectric tests of the push path. deliver puts the data pairs into a MESSAGING_EVENT intent
 * and starts MessageListenerService with it, and the tests then read the posted notification
 * through the shadow of NotificationManager. A news push is posted under its newsId, and its
 * content intent holds two intents: the news list, then the details. A general push and an unknown
 * type are both posted under id -1 with a single intent to the splash screen.
 */
package pl.renbeza

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.renbeza.data.firebase.MessageListenerService
import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.news.page.NewsActivity

/**
 * Job: a data message becomes a notification; a news push opens its details over the news list,
 * any other opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class NewsPushTest {

    /**
     * Both are getters, so each use reads the current application's manager and its shadow again.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    @Test
    fun aNewsPushOpensTheNewsDetailsOverTheNewsList() {
        TestBackend.start()
        deliver("type" to "news", "newsId" to "202", "body" to "Nowy salon w Gdańsku")
        // The notification is looked up by 202, the newsId carried by the push.
        val notification = notifications.getNotification(202)
        assertEquals("Nowy salon w Gdańsku", notification.extras.getString(Notification.EXTRA_TEXT))
        // The channel named on the notification must have been created, because notifications need
        // a channel from Android 8 on.
        assertNotNull(manager.getNotificationChannel(notification.channelId))

        // savedIntents lists the pending intent's intents in order; the first is the list
        // underneath and the second is the details on top.
        val (list, detailsIntent) = shadowOf(notification.contentIntent).savedIntents
        assertEquals(NewsActivity::class.java.name, list.component!!.className)
        val details = openDetails(detailsIntent)
        // This title differs from the push body, so it shows the details screen loaded news 202
        // from the backend.
        assertEquals("Otwieramy salon w Gdańsku", details.findViewById<TextView>(R.id.newsDetailsTitle).text.toString())
    }

    @Test
    fun aGeneralOrUnknownPushOpensTheAppThroughSplash() {
        // promo plays the type the service has no special handling for.
        for (type in listOf("general", "promo")) {
            deliver("type" to type, "body" to "Wiadomość $type")
            // Both pushes use id -1, so the second replaces the first, which the count of one
            // below confirms.
            val notification = notifications.getNotification(-1)
            assertEquals("Wiadomość $type", notification.extras.getString(Notification.EXTRA_TEXT))
            assertEquals(listOf(SplashActivity::class.java.name),
                shadowOf(notification.contentIntent).savedIntents.map { it.component!!.className })
        }
        assertEquals(1, notifications.size())
    }

    /** Hands a data message to the service as the messaging host does: a MESSAGING_EVENT start. */
    private fun deliver(vararg data: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // create and then startCommand run the service as a start from the system would; flags 0
        // and start id 1 are plain values.
        Robolectric.buildService(MessageListenerService::class.java, intent).create().startCommand(0, 1)
    }
}
