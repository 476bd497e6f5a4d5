/*
 * Posts a low-priority, silent notification titled with the offline string resource and carrying
 * the given message. On Android O and later it first registers the worker-notify channel without
 * sound or vibration. Creating an existing channel again does not fail, so this runs on every
 * call. Every call posts under the same fixed id, so a new message replaces the previous
 * notification rather than adding another.
 */
package ru.galnelio.osnova.modules.offline

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import ru.artrobot.siliconrus.R

object OfflineWorkerNotification {

    fun showNotification(context: Context, message: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel
            val channel = NotificationChannel(
                "worker-notify",
                context.getString(R.string.offline_title),
                NotificationManager.IMPORTANCE_LOW
            )
            // From O onward the channel's settings, not the builder's, decide sound and vibration,
            // so both are turned off here.
            channel.setSound(null, null)
            channel.enableVibration(false)
            // Public visibility lets the full text appear on the lock screen.
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = ""
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, "worker-notify")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(context.getString(R.string.offline_title))
        builder.setContentText(message)
        // Low priority and a null sound cover versions below O, where no channel exists.
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setSound(null)

        NotificationManagerCompat.from(context).notify(911, builder.build())
    }
}
