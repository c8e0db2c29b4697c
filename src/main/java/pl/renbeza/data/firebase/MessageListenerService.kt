/*
 * Turns each incoming push message into a system notification. The text comes from the body entry,
 * and the type entry picks what a tap opens: the news screens through TaskStackHelper, or
 * otherwise the splash screen. Any failure, including missing or malformed data, is logged and no
 * notification is shown.
 */
package pl.renbeza.data.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import pl.renbeza.R

import timber.log.Timber

class MessageListenerService : FirebaseMessagingService() {

    private val channelId = "default"
    private val channelName = "defaultChannel"

    object FirebaseConstants {
        const val DATA_TYPE = "type"
        const val DATA_ID = "newsId"

        const val TYPE_NEWS = "news"
        const val TYPE_GENERAL = "general"
    }

    /**
     * The message is dereferenced with !!, so a null message falls straight into the catch below.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        try {
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.launcher_transparent)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(remoteMessage!!.data["body"])
                    .setLights(Color.parseColor("#E7DA17"), 1000, 1000)
                    .setVibrate(longArrayOf(300, 300, 300, 300))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
            // A message without a type entry throws here and never reaches notify.
            val type = remoteMessage.data[FirebaseConstants.DATA_TYPE]!!

            // News notifications use the news id as notification id, others share -1
            val notificationId: Int
            // Matching is case-insensitive, so a type of "NEWS" takes the news branch. Unknown
            // types behave like general.
            val pendingIntent = when (type.toLowerCase()) {
                FirebaseConstants.TYPE_NEWS -> {
                    // A missing or non-numeric id throws here. An id of "17" gives notification id
                    // 17, so a repeat of news 17 replaces its earlier notification.
                    notificationId = remoteMessage.data[FirebaseConstants.DATA_ID]!!.toInt()
                    TaskStackHelper.prepareNewsTaskStack(this, notificationId)
                }
                FirebaseConstants.TYPE_GENERAL -> {
                    notificationId = -1
                    TaskStackHelper.prepareGeneralTask(this)
                }
                else -> {
                    notificationId = -1
                    TaskStackHelper.prepareGeneralTask(this)
                }
            }

            notificationBuilder.setContentIntent(pendingIntent)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From Android O a notification shows only on an existing channel, so the channel is
            // created before notify. Recreating it on each message still leaves one channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // With the shared id -1, each new general or unknown-type notification replaces the
            // one still shown.
            notificationManager.notify(notificationId, notificationBuilder.build())
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
