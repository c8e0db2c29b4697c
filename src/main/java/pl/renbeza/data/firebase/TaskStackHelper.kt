/*
 * Builds one-shot PendingIntents for notification taps. One starts a fresh task at the splash
 * screen. The other stacks the chosen news details above the news list, so the details screen
 * opens with the list beneath it.
 */
package pl.renbeza.data.firebase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf

import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.news.details.NewsDetailsActivity
import pl.renbeza.ui.news.page.EXTRA_NEWS_ID
import pl.renbeza.ui.news.page.NewsActivity

object TaskStackHelper {

    fun prepareGeneralTask(context: Context): PendingIntent {
        val generalIntent = Intent(context, SplashActivity::class.java)
        generalIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 is shared by every general notification.
        return TaskStackBuilder.create(context).addNextIntent(generalIntent).getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT)!!
    }

    fun prepareNewsTaskStack(context: Context, newsId: Int): PendingIntent {
        val newsIntent = Intent(context, NewsActivity::class.java)
        val newsDetailsIntent = Intent(context, NewsDetailsActivity::class.java)
        newsDetailsIntent.putExtras(bundleOf(EXTRA_NEWS_ID to newsId))
        newsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // NewsActivity sits beneath the details screen, so pressing back from the details returns
        // to the list.
        return TaskStackBuilder.create(context)
                .addNextIntent(newsIntent)
                .addNextIntent(newsDetailsIntent)
                .getPendingIntent(newsId, PendingIntent.FLAG_ONE_SHOT)!!
    }
}
