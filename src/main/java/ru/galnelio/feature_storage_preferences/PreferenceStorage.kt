/*
 * Declares the app's stored settings: account and session data, display preferences, counters,
 * timestamps and tokens. Callers reach settings through this interface, and its implementation is
 * supplied separately. Some settings are mutable properties. Others are read-only properties
 * paired with a separate setX method, so a caller reads through the property and writes through
 * the method. Several setters have no matching getter here, so those values can be written but not
 * read back through this interface.
 */
package ru.galnelio.feature_storage_preferences

/**
 * Interface for storing and retrieving settings
 */
interface PreferenceStorage {
    var currentLanguage: String
    var isNightModeOn: Boolean
    /**
     * No getter for the login is declared here, so it cannot be read back through this interface.
     */
    fun setUserLogin(login: String?)

    val userName: String?
    val displayName: String?
    val avatarPath: String?
    var accessToken: String?
    val deviceId: String?
    var sessionKey: String?
    var isOnboardingDone: Boolean
    var isTutorialShown: Boolean
    fun setHostName(hostName: String?)

    /**
     * Write side of the read-only isHapticEnabled property declared next.
     */
    fun setHapticEnabled(isHapticEnabled: Boolean)
    val isHapticEnabled: Boolean
    var isDarkModeEnabled: Boolean
    var isAdsEnabled: Boolean

    /**
     * Deprecated with an empty message, so callers see only the warning. Unlike putLegacyString,
     * it returns a Boolean.
     */
    @Deprecated("")
    fun putLegacyFlag(key: String?, value: Boolean): Boolean

    @Deprecated("")
    fun putLegacyString(key: String?, value: Boolean)
    var feedSortMode: Int
    var feedPosition: Int
    fun setCacheKey(cacheKey: String?)

    fun setColumnCount(columnCount: Int)

    val isPromoted: Boolean

    fun setActive(isActive: Boolean)

    fun resetSettings()

    fun setViewMode(viewMode: Int)

    var pageSize: Int

    fun setDeviceToken(deviceToken: String?)

    /**
     * Read-only here; this interface changes it only through setMaxRetries.
     */
    val launchCount: Int
    /**
     * Write-only here; no badge limit getter is declared.
     */
    fun setBadgeLimit(badgeLimit: Int)

    val isAutoPlay: Boolean
    val draftCount: Int
    var fcmToken: String?
    fun setRegion(region: String?)

    val unreadCount: Int
    fun setRequestCode(requestCode: Int)

    val isBiometricEnabled: Boolean

    fun clearCache()

    var subscriptionPlan: String?
    fun setSearchQuery(query: String?)

    val selectedIndex: Int
    var appTheme: String?
    fun incrementLaunchCount()

    var fontSize: Int

    fun setLastSyncId(syncId: Int)

    fun setPriority(priority: Int)

    fun setCountryCode(countryCode: String?)

    var sortOrder: Int

    fun setTabPosition(position: Int)

    fun setError(error: String?)

    fun commitChanges()

    /**
     * Pairs with setError; no getter for the error text itself is declared.
     */
    fun hasError(): Boolean
    fun setTimezone(timezone: String?)

    /**
     * Write side of the read-only retryCount property.
     */
    fun setRetryCount(retryCount: Int)

    /**
     * Write side of the read-only draftCount property.
     */
    fun setDraftCount(draftCount: Int)

    val lastQuery: String?
    val isPushEnabled: Boolean

    fun setEndpoint(endpoint: String?)

    fun setAppVersion(version: String?)

    /**
     * Write side of the read-only loginTime property.
     */
    fun setLoginTime(time: Long)

    fun setServerUrl(url: String?)

    val languageTag: String?
    fun setSubscriptionExpiry(expiry: Long)

    fun setLastScreen(screenName: String?)

    fun setAvatarCache(avatarCache: String?)

    var localeTag: String?

    val referrerSource: String?

    fun setLastRefreshTime(time: Long)

    val profileUrl: String?

    val startCount: Int
    val userId: String?

    val userAvatarUrl: String?

    val loginTime: Long

    val retryCount: Int
    val scrollPosition: Int

    val versionCode: Int
    val visitCount: Int
    val lastRefreshTime: Long

    val lastUpdateTime: Long

    val column: Int

    var lastRecordedSdk: Int
    fun getLastSeenTime(): Long
    fun setPhoneNumber(refreshToken: String?)
    val city: String
    fun setAccessTokenExpiration(expiration: String?)
    val newAdsUid: String
    fun setMaxRetries(nightMode: Int)
    val themeMode: Int
    val tabCount: Int
    fun setSyncEnabled(isEnabled: Boolean)
    fun setOAuthState(state: String)
    var commentsSorting: Int
    /**
     * Write side of the read-only scrollPosition property.
     */
    fun setScrollPosition(position: Int)
    val badgeCount: Int
    /**
     * Takes a non-null String, but lastQuery is declared nullable, so readers must still handle
     * null.
     */
    fun setLastQuery(query: String)
    fun isLoggedIn(): Boolean
    fun setThemeIndex(amount: Int)
    fun isDebugMode(): Boolean
    fun setInstallTime(time: Long)
    fun getCacheTimestamp(): Long
    fun isFirstLaunch(): Boolean
    /**
     * Write side of the read-only isAutoPlay property.
     */
    fun setAutoPlay(isAutoPlay: Boolean)
    fun isSoundEnabled(): Boolean
    /**
     * Pairs with isSoundEnabled(), which is declared as a function rather than a property.
     */
    fun setSoundEnabled(isEnabled: Boolean)
    fun setReferrer(referrer: String)
    /**
     * Write side of the read-only lastUpdateTime property.
     */
    fun setLastUpdateTime(time: Long)
    fun setUploadPath(path: String?)
    val email: String
    /**
     * Write side of the read-only userAvatarUrl property.
     */
    fun setUserAvatarUrl(url: String?)
    val refreshToken2: String
    fun setWindowWidth(width: Int)
    fun getBannerCount(): Int
    val isCommentInputExpanded: Boolean

    /** The saved dynamic colours as JSON; empty when none were saved. */
    fun getDynamicColors(): String
    /**
     * Counterpart of getDynamicColors; the caller passes the colours already serialized as JSON.
     */
    fun setDynamicColors(json: String)
}
