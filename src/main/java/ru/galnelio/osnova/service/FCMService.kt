package ru.galnelio.osnova.service

import android.net.Uri
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import ru.galnelio.osnova.util.LOG
import timber.log.Timber

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val bundle = remoteMessage.a

        if (remoteMessage.b == null) {
            // Keeps only String values and skips reserved keys: any starting with "google." or
            // "gcm.", plus from, message_type and collapse_key. Non-String bundle values never
            // enter the map. Runs only when the map is still null, so an existing map is left as
            // is.
            remoteMessage.b = ArrayMap<String, String?>().apply {
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String) {
                        if (!key.startsWith("google.")
                            && !key.startsWith("gcm.")
                            && key != "from"
                            && key != "message_type"
                            && key != "collapse_key"
                        ) {
                            this[key] = value
                        }
                    }
                }
            }
        }
        if (!remoteMessage.b.isEmpty()) {
            val gson = Gson()
            gson.j(remoteMessage.b)
            LOG.level
        }

        // Built only when none is set yet and the bundle passes the NotificationParams check.
        if (remoteMessage.c == null && NotificationParams.k(bundle)) {
            val notificationParams = NotificationParams(bundle)
            remoteMessage.c = RemoteMessage.Notification().apply {
                notificationParams.i("gcm.n.title")
                notificationParams.f("gcm.n.title")
                // Normalize the localized args to an array of String
                notificationParams.e("gcm.n.title")?.let {
                    // String templates turn each argument into text, so a null element becomes the
                    // four characters "null".
                    Array(it.size) {index ->
                        "${it[index]}"
                    }
                }
                notificationParams.i("gcm.n.body")
                notificationParams.f("gcm.n.body")
                // Normalize the localized args to an array of String
                notificationParams.e("gcm.n.body")?.let {
                    Array(it.size) {index ->
                        "${it[index]}"
                    }
                }
                notificationParams.i("gcm.n.icon")
                // A non-empty "gcm.n.sound2" takes precedence. "gcm.n.sound" is read only when it
                // is empty.
                if (TextUtils.isEmpty(notificationParams.i("gcm.n.sound2"))) {
                    notificationParams.i("gcm.n.sound")
                }
                notificationParams.i("gcm.n.tag")
                notificationParams.i("gcm.n.color")
                notificationParams.i("gcm.n.click_action")
                notificationParams.i("gcm.n.android_channel_id")
                // The Android-specific link wins. The generic link is the fallback, and nothing is
                // parsed when both are empty.
                var link = notificationParams.i("gcm.n.link_android")
                if (TextUtils.isEmpty(link)) {
                    link = notificationParams.i("gcm.n.link")
                }
                if (!TextUtils.isEmpty(link)) {
                    Uri.parse(link)
                }
                notificationParams.i("gcm.n.image")
                notificationParams.i("gcm.n.ticker")
                notificationParams.b("gcm.n.notification_priority")
                notificationParams.b("gcm.n.visibility")
                notificationParams.b("gcm.n.notification_count")
                notificationParams.a("gcm.n.sticky")
                notificationParams.a("gcm.n.local_only")
                notificationParams.a("gcm.n.default_sound")
                notificationParams.a("gcm.n.default_vibrate_timings")
                notificationParams.a("gcm.n.default_light_settings")
                notificationParams.g()
                notificationParams.d();
                notificationParams.j();
            }
        }
        if (remoteMessage.c != null) {
            LOG.level
        }

    }

    override fun onNewToken(token: String) {
        Timber.a.a("FCMSERVICE-token: $token")
    }
}
