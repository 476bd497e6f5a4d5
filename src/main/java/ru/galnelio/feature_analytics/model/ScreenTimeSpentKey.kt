/*
 * Defines a closed set of screen identifiers, each carrying a fixed string key, plus one variant
 * whose key is supplied at runtime. Because the class is sealed, a when over it can be exhaustive,
 * and callers read key for the string.
 */
package ru.galnelio.feature_analytics.model

/**
 * Callers use key, which does not always match the object name: SubsiteEdit yields blog-edit.
 */
sealed class ScreenTimeSpentKey(val key: String) {

    data object Discovery : ScreenTimeSpentKey("discovery")

    data object DiscoveryCompanies : ScreenTimeSpentKey("discovery-companies")

    data object DiscoveryBlogs : ScreenTimeSpentKey("discovery-blogs")

    data object DiscoveryThemes : ScreenTimeSpentKey("discovery-themes")

    data object My : ScreenTimeSpentKey("my")

    data object Post : ScreenTimeSpentKey("post")

    data object Editor : ScreenTimeSpentKey("editor")

    data object Subsite : ScreenTimeSpentKey("subsite")

    data object BlogStats : ScreenTimeSpentKey("blog-stats")

    data object SubsiteEdit : ScreenTimeSpentKey("blog-edit")

    data object Settings : ScreenTimeSpentKey("settings")

    data object SettingsNotifications : ScreenTimeSpentKey("settings-notifications")

    data object SettingsNickname : ScreenTimeSpentKey("settings-nickname")

    data object SettingsBans : ScreenTimeSpentKey("settings-bans")

    data object SettingsDelete : ScreenTimeSpentKey("settings-delete")

    data object Messenger : ScreenTimeSpentKey("messenger")

    data object Notifications : ScreenTimeSpentKey("notifications")

    data object Search : ScreenTimeSpentKey("search")

    data object Auth : ScreenTimeSpentKey("auth")

    data object Plus : ScreenTimeSpentKey("plus")

    data object PlusGift : ScreenTimeSpentKey("plus-gift")

    data object Pro : ScreenTimeSpentKey("pro")

    data object Drafts : ScreenTimeSpentKey("drafts")

    data object Bookmarks : ScreenTimeSpentKey("bookmarks")

    data object Reposts : ScreenTimeSpentKey("reposts")

    data object Reactions : ScreenTimeSpentKey("reactions")

    data object Subscriptions : ScreenTimeSpentKey("subscriptions")

    data object Subscribers : ScreenTimeSpentKey("subscribers")

    data object Account : ScreenTimeSpentKey("account")

    data object Push : ScreenTimeSpentKey("push")

    data object Popular : ScreenTimeSpentKey("popular")

    data object New : ScreenTimeSpentKey("new")

    /**
     * This is the only variant with a caller-chosen key, and nothing checks that key against the
     * fixed ones, so Source("post") has the same key as Post.
     */
    data class Source(val sourceKey: String) : ScreenTimeSpentKey(sourceKey) {
        // This replaces the generated text, which would name the property sourceKey, with key=.
        override fun toString(): String = "Source(key=$sourceKey)"
    }

    data object Launcher : ScreenTimeSpentKey("direct")

    /**
     * Unknown's key is external, and Launcher's key above is direct.
     */
    data object Unknown : ScreenTimeSpentKey("external")

    data object Donate : ScreenTimeSpentKey("donate")

    data object DonationsRegistration : ScreenTimeSpentKey("donations-registration")
}
