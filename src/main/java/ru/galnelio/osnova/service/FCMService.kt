/*
 * Handles incoming Firebase push messages by checking the data payload and the notification part
 * separately, and writes each refreshed registration token to the debug log through Timber.
 */
package ru.galnelio.osnova.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import ru.galnelio.osnova.util.LOG
import timber.log.Timber

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // data and notification are parsed from the message bundle on first access.
        if (remoteMessage.data.isNotEmpty()) {
            val gson = Gson()
            gson.toJson(remoteMessage.data)
            LOG.level
        }

        // A message can carry both a data payload and a notification, so this check is independent
        // of the one above rather than an else branch.
        if (remoteMessage.notification != null) {
            LOG.level
        }

    }

    override fun onNewToken(token: String) {
        Timber.d("FCMSERVICE-token: $token")
    }
}
