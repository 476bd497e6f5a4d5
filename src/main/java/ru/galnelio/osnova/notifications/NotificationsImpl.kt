/*
 * Keeps a notification-settings bitmask and a push-settings bitmask in local preferences, sends
 * user changes to the server, and keeps Firebase Cloud Messaging topic subscriptions in line with
 * them. refresh fetches counts and both settings from the API, stores them locally without
 * uploading them again, and then re-syncs topics. The update methods change one flag locally and
 * start a delayed upload that a newer change cancels. All topic work runs in coroutines on the IO
 * dispatcher, where subscribe and unsubscribe block on the Firebase task and retry with 100 ms
 * pauses.
 */
package ru.galnelio.osnova.notifications

import android.app.NotificationManager
import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.usecase.notification.NotificationsCountUseCase

@Singleton
class NotificationsImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val mContext: Context,
    private val api: API,
    private val preferenceStorage: PreferenceStorage,
    private val notificationsCountUseCase: NotificationsCountUseCase
) : Notifications() {
    companion object {
        private fun getFirebaseMessaging(impl: NotificationsImpl): FirebaseMessaging {
            return FirebaseMessaging.getInstance()
        }

        /**
         * Returns null if the request throws or has no bitmask; otherwise it stores the value with
         * remote false, so a value just read from the server is not sent back to it.
         */
        private suspend fun tryUpdateLocalNotificationSettings(
            impl: NotificationsImpl
        ): Int? {
            val settings = try {
                impl.api.methodsV2.userNotificationsSettingsGet().result
            } catch (e: Throwable) {
                null
            }

            return settings?.internalNotificationsBitmask?.also {
                impl.setNotificationsBitmask(it, false)
            }
        }

        /**
         * Storing through setPushBitmask also starts subscribeTopics, because the push bits decide
         * which topics are kept.
         */
        private suspend fun tryUpdateLocalPushSettings(
            impl: NotificationsImpl
        ): Int? {
            val settings = try {
                impl.api.methodsV2.userPushSettingsGet().result?.settings
            } catch (e: Throwable) {
                null
            }

            return settings?.also { impl.setPushBitmask(it, false) }
        }
    }

    /**
     * Pending delayed upload of the push bitmask; a newer change cancels it before its 300 ms wait
     * ends. notificationsJob plays the same role for the notification bitmask.
     */
    private var pushJob: Job? = null
    private var notificationsJob: Job? = null

    /**
     * Starts as LOADING and becomes INITIALIZED only inside refresh once notification settings
     * arrive; no code here sets it back.
     */
    private var state = STATE.LOADING

    /**
     * Runs a non-forced topic sync as soon as the singleton is built, before any refresh.
     */
    init {
        subscribeTopics(false)
    }

    override fun cancelAllNotifications() {
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    override fun isInitialized(): Boolean {
        return state == STATE.INITIALIZED
    }

    /**
     * Holds only when every bit of flag is set, since infix and binds tighter than ==: stored 5
     * with flag 4 gives 4 == 4, true; with flag 6 it gives 4 != 6, false. A flag of 0 always
     * passes.
     */
    override fun hasNotificationsFlag(flag: Int): Boolean {
        return preferenceStorage.badgeCount and flag == flag
    }

    override fun hasPushFlag(flag: Int): Boolean {
        return preferenceStorage.selectedIndex and flag == flag
    }

    override fun refresh() = coroutineScope.launch(Dispatchers.IO) {
        notificationsCountUseCase.executeCatching(Unit)
        tryUpdateLocalPushSettings(this@NotificationsImpl)
        // The user topic is fetched and subscribed only while no fcmToken is stored; a failed
        // request passes null, which just clears the old subscription.
        if (preferenceStorage.fcmToken.isNullOrBlank()) {
            val cacheKey = try {
                api.methodsV2.subsiteMe().result?.pushTopic
            } catch (e: Throwable) {
                null
            }
            subscribeTopicUser(cacheKey)
        }
        subscribeTopics(false)
        val settings = tryUpdateLocalNotificationSettings(this@NotificationsImpl)
        if (settings != null) {
            setNotificationsBitmask(settings, false)
            state = STATE.INITIALIZED
        }
    }

    /**
     * With force set, each topic is unsubscribed and subscribed again instead of only subscribed.
     */
    override fun subscribeTopics(force: Boolean) = coroutineScope.launch(Dispatchers.IO) {
        for (topic in topics) {
            if (force) {
                resubscribeToTopic(getFirebaseMessaging(this@NotificationsImpl), topic, 3)
            } else {
                subscribe(getFirebaseMessaging(this@NotificationsImpl), topic, 3)
            }
        }

        // The "news" topic here, "test" below and every legacy topic are always left, whatever the
        // settings.
        unsubscribe(getFirebaseMessaging(this@NotificationsImpl), "news", 3)

        for (topic in legacyTopics) {
            unsubscribe(getFirebaseMessaging(this@NotificationsImpl), topic, 3)
        }

        // One of the legacy topics is picked once, stored, and kept subscribed
        if (hasPushFlag(1)) {
            val cacheKey = preferenceStorage.lastQuery.orEmpty().ifEmpty {
                val key = legacyTopics[Random().nextInt(legacyTopics.size)]
                preferenceStorage.setLastQuery(key)
                key
            }
            subscribe(
                getFirebaseMessaging(this@NotificationsImpl),
                cacheKey,
                3
            )
        }

        unsubscribe(getFirebaseMessaging(this@NotificationsImpl), "test", 3)

        // The stored fcmToken value is itself used as a topic name.
        val fcmToken = preferenceStorage.fcmToken
        if (!fcmToken.isNullOrBlank()) {
            if (!force) {
                subscribe(getFirebaseMessaging(this@NotificationsImpl), fcmToken, 3)
            } else {
                resubscribeToTopic(getFirebaseMessaging(this@NotificationsImpl), fcmToken, 3)
            }
        }
    }

    override fun subscribeTopicUser(cacheKey: String?) = coroutineScope.launch(Dispatchers.IO) {
        // join makes the old topic's removal finish before the new key is subscribed and saved, so
        // the two steps cannot interleave.
        unSubscribeTopicUser().join()
        if (!cacheKey.isNullOrEmpty()) {
            subscribe(getFirebaseMessaging(this@NotificationsImpl), cacheKey, 3)
            preferenceStorage.setCacheKey(cacheKey)
        }
    }

    override fun unSubscribeTopicUser() = coroutineScope.launch(Dispatchers.IO) {
        if (!preferenceStorage.fcmToken.isNullOrEmpty()) {
            unsubscribe(
                getFirebaseMessaging(this@NotificationsImpl),
                preferenceStorage.fcmToken,
                3
            )
            preferenceStorage.setCacheKey("")
        }
    }

    /**
     * The sum or difference is applied only when the flag's current state differs from enabled, so
     * a single bit is never counted twice: stored 1, enabling 4 sends 5; disabling 4 from 5 sends
     * 1.
     */
    override fun updateNotificationsBitmask(value: Int, enabled: Boolean) {
        if (enabled) {
            if (!hasNotificationsFlag(value)) {
                setNotificationsBitmask(preferenceStorage.badgeCount + value, true)
            }
        } else {
            if (hasNotificationsFlag(value)) {
                setNotificationsBitmask(preferenceStorage.badgeCount - value, true)
            }
        }
    }

    override fun updatePushBitmask(value: Int, enabled: Boolean) {
        if (enabled) {
            if (!hasPushFlag(value)) {
                // The new mask is computed on the caller's thread; only storing, uploading and the
                // topic sync move to IO.
                val bitmask = preferenceStorage.selectedIndex + value
                coroutineScope.launch(Dispatchers.IO) {
                    setPushBitmask(bitmask, true)
                }
            }
        } else {
            if (hasPushFlag(value)) {
                val bitmask = preferenceStorage.selectedIndex - value
                coroutineScope.launch(Dispatchers.IO) {
                    setPushBitmask(bitmask, true)
                }
            }
        }
    }

    /**
     * The local value is written at once; the upload is debounced, since each call cancels the
     * previous job and waits 300 ms, so three toggles within that window send only the last value.
     * Upload errors are dropped.
     */
    private fun setNotificationsBitmask(value: Int, remote: Boolean) {
        preferenceStorage.setScrollPosition(value)
        if (remote) {
            notificationsJob?.cancel()
            notificationsJob = coroutineScope.launch(Dispatchers.IO) {
                delay(300)
                try {
                    api.methodsV2.userNotificationsSettingsUpdate(value.toString())
                } catch (e: Throwable) {
                }
            }
        }
    }

    private fun setPushBitmask(value: Int, remote: Boolean) {
        preferenceStorage.setBadgeLimit(value)
        if (remote) {
            pushJob?.cancel()
            pushJob = coroutineScope.launch(Dispatchers.IO) {
                delay(300)
                try {
                    api.methodsV2.userPushSettingsUpdate(value.toString())
                } catch (e: Throwable) {
                }
            }
        }
        subscribeTopics(false)
    }

    /**
     * Returns false without calling Firebase for a null or empty topic. Tasks.await blocks this IO
     * thread until the task ends and throws when it fails, so a failure usually takes the catch
     * path. With retries 3 there are at most three attempts, 100 ms apart, and the result comes
     * from isSuccessful of the final attempt.
     */
    private suspend fun subscribe(
        messaging: FirebaseMessaging,
        topic: String?,
        retries: Int
    ): Boolean {
        var result = false
        if (!topic.isNullOrEmpty()) {
            var ignored = false
            try {
                val task = messaging.subscribeToTopic(topic)
                task.addOnSuccessListener { result = true }
                task.addOnFailureListener { result = false }
                task.addOnCanceledListener { result = false }
                Tasks.await(task)
                result = task.isSuccessful
                if (!result && retries > 1) {
                    delay(100)
                    result = subscribe(messaging, topic, retries - 1)
                }
            } catch (throwable: Throwable) {
                ignored = true
            }
            if (ignored && retries > 1) {
                delay(100)
                result = subscribe(messaging, topic, retries - 1)
            }
        }
        return result
    }

    /**
     * Mirrors subscribe for leaving a topic, with the same retry count, the same 100 ms pauses and
     * the same false result for a null or empty topic.
     */
    private suspend fun unsubscribe(
        messaging: FirebaseMessaging,
        topic: String?,
        retries: Int
    ): Boolean {
        var result = false
        if (!topic.isNullOrEmpty()) {
            var ignored = false
            try {
                val task = messaging.unsubscribeFromTopic(topic)
                task.addOnSuccessListener { result = true }
                task.addOnFailureListener { result = false }
                task.addOnCanceledListener { result = false }
                Tasks.await(task)
                result = task.isSuccessful
                if (!result && retries > 1) {
                    delay(100)
                    result = unsubscribe(messaging, topic, retries - 1)
                }
            } catch (throwable: Throwable) {
                ignored = true
            }
            if (ignored && retries > 1) {
                delay(100)
                result = unsubscribe(messaging, topic, retries - 1)
            }
        }
        return result
    }

    // Subscribes again only after the unsubscribe went through
    private suspend fun resubscribeToTopic(
        messaging: FirebaseMessaging,
        topic: String?,
        retries: Int
    ): Boolean {
        var ok = false
        if (!topic.isNullOrEmpty()) {
            // Each inner call makes up to three attempts on its own, whatever retries is.
            ok = unsubscribe(messaging, topic, 3)
            if (ok) {
                ok = subscribe(messaging, topic, 3)
            }
            // With retries 3 the whole unsubscribe-then-subscribe round can run up to three times,
            // 100 ms apart; the value returned is this round's ok.
            if (retries > 1 && !ok) {
                delay(100)
                resubscribeToTopic(messaging, topic, retries - 1)
            }
        }
        return ok
    }
}
