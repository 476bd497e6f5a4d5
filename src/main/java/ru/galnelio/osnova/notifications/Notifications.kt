package ru.galnelio.osnova.notifications

import kotlinx.coroutines.Job

/**
 * Push topics and the notification and push settings, kept as bitmasks of flags.
 */
abstract class Notifications {
    enum class STATE { LOADING, INITIALIZED }

    /**
     * Topics every install listens to.
     */
    protected val topics = listOf("android")

    /**
     * The news audience is split over these; each install keeps one of them.
     */
    protected val legacyTopics = List(10) { "news_$it" }

    init {
        single = this
    }

    abstract fun cancelAllNotifications()
    abstract fun isInitialized(): Boolean
    abstract fun hasNotificationsFlag(flag: Int): Boolean
    abstract fun hasPushFlag(flag: Int): Boolean
    abstract fun refresh(): Job
    abstract fun subscribeTopics(force: Boolean): Job
    abstract fun subscribeTopicUser(cacheKey: String?): Job
    abstract fun unSubscribeTopicUser(): Job
    abstract fun updateNotificationsBitmask(value: Int, enabled: Boolean)
    abstract fun updatePushBitmask(value: Int, enabled: Boolean)

    companion object {
        private lateinit var single: Notifications

        /**
         * The app's one Notifications, for code that is not injected (the older settings screens); set when the
         * singleton is built.
         */
        fun getInstance(): Notifications = single
    }
}
