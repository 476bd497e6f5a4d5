/*
 * Persists typed Int, Long, String and Boolean values in one private SharedPreferences file and
 * exposes them through the PreferenceStorage interface. Each value is a wrapper field bound to one
 * key and one default. Every interface member forwards to a wrapper's getValue or write call and
 * passes that wrapper's own entry from the companion propertyDelegates array as the property
 * argument. Many members are aliases that reach the same wrapper, so a value written under one
 * name is read back under another. putLegacyFlag and putLegacyString touch arbitrary keys
 * directly, and commitChanges empties the whole file.
 */
package ru.galnelio.feature_storage_preferences_impl

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_storage_preferences_impl.entities.BooleanPreference
import ru.galnelio.feature_storage_preferences_impl.entities.IntPreference
import ru.galnelio.feature_storage_preferences_impl.entities.LongPreference
import ru.galnelio.feature_storage_preferences_impl.entities.StringPreference
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesEnumApp
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesEnumBeta
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesEnumPush
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesSdkEnum

/**
 * Holds no state of its own beyond prefs and the wrapper fields. All wrappers are built from the
 * same prefs instance, so they share one file and see each other's writes.
 */
class SharedPreferenceStorage(context: Context) : PreferenceStorage {

    /**
     * Mode 0 is Context.MODE_PRIVATE. The "<packageName>_preferences" name is the same file name
     * that PreferenceManager uses for its default preferences, so settings screens built on that
     * default read and write this same store.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("${context.packageName}_preferences", 0)

    // APP
    private val lastSavedSdkVersion = IntPreference(prefs, SharedPreferencesEnumApp.LAST_SAVED_SDK_VERSION.key(), 0)
    /**
     * No default is passed here, so reads of an absent key fall back to whatever default
     * LongPreference declares.
     */
    private val lastEnablingPushSuggestionTime = LongPreference(prefs, SharedPreferencesEnumApp.LAST_ENABLING_PUSH_SUGGESTION_TIME.key())

    // TOKEN
    val deviceToken = StringPreference(prefs, SharedPreferencesSdkEnum.DEVICE_TOKEN.key(), "")
    val deviceTokenType = StringPreference(prefs, SharedPreferencesSdkEnum.DEVICE_TOKEN_TYPE.key(), "")
    val refreshToken = StringPreference(prefs, SharedPreferencesSdkEnum.REFRESH_TOKEN.key(), "")
    val deviceTokenExpires = StringPreference(prefs, SharedPreferencesSdkEnum.DEVICE_TOKEN_EXPIRES.key(), "")
    val refreshTokenExpires = StringPreference(prefs, SharedPreferencesSdkEnum.REFRESH_TOKEN_EXPIRES.key(), "")
    val boosterUid = StringPreference(prefs, SharedPreferencesSdkEnum.BOOSTER_UID.key(), "")
    val osnovaAid = StringPreference(prefs, SharedPreferencesSdkEnum.OSNOVA_AID.key(), "")

    // APP
    private val appChromeCustomTabs = BooleanPreference(prefs, "DEV_APP_CHROME_CUSTOM_TABS", true)
    private val developerMode = BooleanPreference(prefs, SharedPreferencesEnumApp.DEVELOPER_MODE.key(), false)
    /**
     * The default is chosen once, at construction. From API 29 (Q) up an unset theme reads
     * MODE_NIGHT_FOLLOW_SYSTEM; below that it reads MODE_NIGHT_NO.
     */
    private val appDarkTheme = IntPreference(prefs, SharedPreferencesEnumApp.APP_DARK_THEME.key(), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_NO)
    val appVersionCode = IntPreference(prefs, SharedPreferencesEnumApp.APP_VERSION_CODE.key(), 0)

    // BETA
    private val lastLaunchedBetaAppVersionCode = IntPreference(prefs, SharedPreferencesEnumBeta.LAST_LAUNCHED_BETA_APP_VERSION_CODE.key(), 0)
    val lastLaunchedVersionIsBeta = BooleanPreference(prefs, SharedPreferencesEnumBeta.LAST_LAUNCHED_VERSION_IS_BETA.key(), false)

    // TIMELINE
    val timeLineSort = IntPreference(prefs, SharedPreferencesEnumApp.TIMELINE_SORT.key(), 0)
    val timeLineMySort = IntPreference(prefs, SharedPreferencesEnumApp.TIMELINE_MY_SORT.key(), 1)
    private val timelineNewTabSortPosition = IntPreference(prefs, SharedPreferencesEnumApp.TIMELINE_NEW_SORT.key(), 0)
    /**
     * Defaults to true, so the flag counts as on until something writes false.
     */
    private val appFeedbackShake = BooleanPreference(prefs, SharedPreferencesEnumApp.APP_FEEDBACK_SHAKE.key(), true)

    // AUTH
    private val userInfo = StringPreference(prefs, "AUTH_USER_INFO", "")
    /**
     * Literal key, like userInfo above. Code elsewhere that reads "AUTH_USER_INFO_LAST_UPDATE" by
     * name shares this value.
     */
    val userInfoLastUpdate = StringPreference(prefs, "AUTH_USER_INFO_LAST_UPDATE", "")

    // APP
    val adultEntriesSettingsAvailable = BooleanPreference(prefs, SharedPreferencesEnumApp.ADULT_ENTRIES_SETTINGS_AVAILABLE.key(), false)
    val appMessengerCounter = IntPreference(prefs, SharedPreferencesEnumApp.APP_MESSENGER_COUNTER.key(), 0)
    /**
     * Stored as a String whose default is "0" rather than "", so accessToken never reads empty on
     * a fresh install.
     */
    val appAutoStartVideo = StringPreference(prefs, SharedPreferencesEnumApp.APP_AUTOSTART_VIDEO.key(), "0")
    /**
     * The next three flags use beta-group keys and default to false.
     */
    private val exoplayerDebug = BooleanPreference(prefs, SharedPreferencesEnumBeta.EXOPLAYER_DEBUG.key(), false)
    private val enableHttpDebugger = BooleanPreference(prefs, SharedPreferencesEnumBeta.ENABLE_HTTP_DEBUGGER.key(), false)
    private val enableHttpLogging = BooleanPreference(prefs, SharedPreferencesEnumBeta.ENABLE_HTTP_LOGGING.key(), false)
    val appCommentsSorting = IntPreference(prefs, SharedPreferencesEnumApp.APP_COMMENTS_SORTING.key(), 0)

    /**
     * These two flags default to false and are wired to no accessor below, although they still
     * appear in propertyDelegates.
     */
    private val entriesNewsHidden = BooleanPreference(prefs, SharedPreferencesEnumApp.ENTRIES_NEWS_HIDDEN.key(), false)
    private val subscribeBannerIsFinished = BooleanPreference(prefs, SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED.key(), false)

    // NOTIFICATION
    val notificationLastNewMessageId = StringPreference(prefs, "MESSENGER_NOTIFICATION_LAST_NEW_MESSAGE_ID", "")

    // SETTINGS SCREEN
    private val notificationSettingsBitmap = IntPreference(prefs, SharedPreferencesEnumPush.NOTIFICATIONS_SETTINGS_BITMAP.key(), 38)
    val settingsBitmap = IntPreference(prefs, SharedPreferencesEnumPush.SETTINGS_BITMAP.key(), 25)
    private val topicUser = StringPreference(prefs, SharedPreferencesEnumPush.TOPIC_USER.key(), "")
    private val topicNews = StringPreference(prefs, SharedPreferencesEnumPush.TOPIC_NEWS.key(), "")

    /**
     * Read by isLoggedIn, so with no stored value isLoggedIn returns false.
     */
    private val forceYouTubeApp = BooleanPreference(prefs, SharedPreferencesEnumApp.FORCE_YOUTUBE_APP.key(), false)

    /**
     * Counter field. incrementLaunchCount reads it, adds one and writes it back.
     */
    private val sessionScreenCountApp = IntPreference(prefs, SharedPreferencesEnumApp.SESSION_SCREEN_COUNT_APP.key(), 0)

    private val donationAmount = IntPreference(prefs, SharedPreferencesEnumApp.DONATION_AMOUNT.key(), 0)
    private val donationPhoneNumber = StringPreference(prefs, SharedPreferencesEnumApp.DONATION_PHONE_NUMBER.key(), "")
    private val donationConfirmed = BooleanPreference(prefs, SharedPreferencesEnumApp.IS_DONATION_CONFIRMED.key(), false)

    // SUBSCRIPTION
    private val plusNextTransactionDate = LongPreference(prefs, SharedPreferencesEnumApp.PLUS_NEXT_TRANSACTION_DATE.key())
    private val plusSubscriptionActive = BooleanPreference(prefs, SharedPreferencesEnumApp.IS_PLUS_SUBSCRIPTION_ACTIVE.key(), false)
    private val plusTrialUsed = BooleanPreference(prefs, SharedPreferencesEnumApp.IS_PLUS_TRIAL_USED.key(), false)

    // MEDIA
    private val mediaId = StringPreference(prefs, SharedPreferencesEnumApp.MEDIA_ID.key(), "")
    private val mediaUrl = StringPreference(prefs, SharedPreferencesEnumApp.MEDIA_URL.key(), "")
    private val mediaPosition = LongPreference(prefs, SharedPreferencesEnumApp.MEDIA_POSITION.key())
    private val mediaAuthorId = IntPreference(prefs, SharedPreferencesEnumApp.MEDIA_AUTHOR_ID.key(), 0)
    private val mediaTitle = StringPreference(prefs, SharedPreferencesEnumApp.MEDIA_TITLE.key(), "")
    private val mediaImageUrl = StringPreference(prefs, SharedPreferencesEnumApp.MEDIA_IMAGE_URL.key(), "")
    private val mediaArtist = StringPreference(prefs, SharedPreferencesEnumApp.MEDIA_ARTIST.key(), "")
    private val mediaPostId = IntPreference(prefs, SharedPreferencesEnumApp.MEDIA_POST_ID.key(), 0)

    // DYNAMIC PALETTE
    val dynamicColorsScheme = StringPreference(prefs, "DYNAMIC_RESOURCES_COLORS", "")

    // CLEAR CACHE
    val clearCachePeriodOrdinal = IntPreference(prefs, SharedPreferencesEnumApp.CLEAR_CACHE_PERIOD.key(), Int.MIN_VALUE)

    /**
     * Default false. No accessor below reads or writes it, but it still holds index 53 in
     * propertyDelegates, and that slot keeps the later indices stable.
     */
    private val isDebugMenuEnabled = BooleanPreference(prefs, SharedPreferencesEnumBeta.DEBUG_MENU_ENABLED.key(), false)

    private val hasUsedMentionButton = BooleanPreference(prefs, SharedPreferencesEnumApp.HAS_USED_MENTION_BUTTON.key(), false)

    /**
     * Literal key read by isCommentInputExpanded. Nothing in this class writes it.
     */
    private val commentInputExpanded = BooleanPreference(prefs, "COMMENT_INPUT_EXPANDED", false)

    /**
     * The explicit getter and setter pass index 0, the entry naming lastSavedSdkVersion, as the
     * property argument.
     */
    override var feedSortMode: Int
        get() = lastSavedSdkVersion.getValue(this, propertyDelegates[0])
        set(value) = lastSavedSdkVersion.writeInt(this, propertyDelegates[0], value)
    /**
     * Delegating to this::feedSortMode routes every read and write through feedSortMode, so
     * fontSize, lastRecordedSdk and feedSortMode are one stored Int. Setting fontSize to 3 makes
     * lastRecordedSdk read 3.
     */
    override var fontSize by this::feedSortMode
    override var lastRecordedSdk by this::feedSortMode
    /**
     * setSubscriptionExpiry, setLoginTime, getLastSeenTime and loginTime all use the one Long key
     * of lastEnablingPushSuggestionTime.
     */
    override fun setSubscriptionExpiry(value: Long) = lastEnablingPushSuggestionTime.writeLong(this, propertyDelegates[1], value)
    override fun getLastSeenTime(): Long = lastEnablingPushSuggestionTime.getValue(this, propertyDelegates[1])
    override fun setLoginTime(time: Long) = setSubscriptionExpiry(time)
    override val loginTime get() = getLastSeenTime()
    /**
     * setUserLogin and the currentLanguage setter write the same deviceToken key. The setter's
     * non-null String is passed on as String?.
     */
    override fun setUserLogin(value: String?) = deviceToken.writeString(this, propertyDelegates[2], value)
    override var currentLanguage: String
        get() = deviceToken.getValue(this, propertyDelegates[2])
        set(value) = setUserLogin(value)
    override fun setHostName(value: String?) = deviceTokenType.writeString(this, propertyDelegates[3], value)
    /**
     * sessionKey and setHostName are a read/write pair on the deviceTokenType key.
     */
    override var sessionKey: String?
        get() = deviceTokenType.getValue(this, propertyDelegates[3])
        set(value) = setHostName(value)
    /**
     * setPhoneNumber writes the refreshToken key, and city reads it back.
     */
    override fun setPhoneNumber(value: String?) = refreshToken.writeString(this, propertyDelegates[4], value)
    override val city get() = refreshToken.getValue(this, propertyDelegates[4])
    /**
     * These setters have no matching getter in this class. The stored values remain readable
     * through the public deviceTokenExpires and refreshTokenExpires fields.
     */
    override fun setAccessTokenExpiration(value: String?) = deviceTokenExpires.writeString(this, propertyDelegates[5], value)
    override fun setRegion(value: String?) = refreshTokenExpires.writeString(this, propertyDelegates[6], value)
    override fun setLastScreen(value: String?) = boosterUid.writeString(this, propertyDelegates[7], value)
    /**
     * setLastScreen and the appTheme setter are interchangeable writes to the boosterUid key.
     */
    override var appTheme: String? get() = boosterUid.getValue(this, propertyDelegates[7])
        set(value) = setLastScreen(value)
    /**
     * orEmpty turns a null appTheme into "", so newAdsUid is never null.
     */
    override val newAdsUid get() = appTheme.orEmpty()
    /**
     * userId reads the osnovaAid key that setSearchQuery writes.
     */
    override val userId get() = osnovaAid.getValue(this, propertyDelegates[8])
    override fun setSearchQuery(value: String?) = osnovaAid.writeString(this, propertyDelegates[8], value)
    /**
     * Not part of the interface. Both members use appChromeCustomTabs, so isHintShown reads true
     * until setNotificationsEnabled(false) is called.
     */
    fun setNotificationsEnabled(value: Boolean) = appChromeCustomTabs.writeBoolean(this, propertyDelegates[9], value)
    val isHintShown get() = appChromeCustomTabs.getValue(this, propertyDelegates[9])
    /**
     * Read-only here, and nothing in this class writes developerMode, so the value comes from the
     * stored file or the default false.
     */
    override val isPushEnabled get() = developerMode.getValue(this, propertyDelegates[10])
    /**
     * launchCount and themeMode both read the appDarkTheme key, whose default depends on the API
     * level. setMaxRetries overwrites that same key.
     */
    override val launchCount get() = appDarkTheme.getValue(this, propertyDelegates[11])
    override val themeMode get() = launchCount
    override fun setMaxRetries(value: Int) = appDarkTheme.writeInt(this, propertyDelegates[11], value)
    /**
     * tabCount reads appVersionCode, which is written by setAppVersion and clearCache.
     */
    override val tabCount get() = appVersionCode.getValue(this, propertyDelegates[12])
    /**
     * Parses the string as a plain Int. "123" stores 123, while "1.2", "" or null store 0 through
     * the elvis fallback.
     */
    override fun setAppVersion(version: String?) = appVersionCode.writeInt(this, propertyDelegates[12], version?.toIntOrNull() ?: 0)
    /**
     * Writes lastLaunchedBetaAppVersionCode. No accessor here reads it back.
     */
    override fun setRequestCode(requestCode: Int) = lastLaunchedBetaAppVersionCode.writeInt(this, propertyDelegates[13], requestCode)
    /**
     * Writes the constant 704 to the appVersionCode key and removes nothing. tabCount reads 704
     * afterwards until setAppVersion overwrites it.
     */
    override fun clearCache() = appVersionCode.writeInt(this, propertyDelegates[12], 704)
    override var isOnboardingDone: Boolean
        get() = lastLaunchedVersionIsBeta.getValue(this, propertyDelegates[14])
        set(value) = lastLaunchedVersionIsBeta.writeBoolean(this, propertyDelegates[14], value)
    /**
     * resetSettings touches only this one key. It stores false, which is also the key's default,
     * so isOnboardingDone reads false afterwards.
     */
    override fun resetSettings() = lastLaunchedVersionIsBeta.writeBoolean(this, propertyDelegates[14], false)
    /**
     * startCount reads the timeLineSort key that setViewMode writes, with default 0.
     */
    override val startCount get() = timeLineSort.getValue(this, propertyDelegates[15])
    override fun setViewMode(value: Int) = timeLineSort.writeInt(this, propertyDelegates[15], value)
    /**
     * setDraftCount, draftCount and sortOrder are one Int on timeLineMySort, so an unset value
     * reads 1.
     */
    override fun setDraftCount(value: Int) = timeLineMySort.writeInt(this, propertyDelegates[16], value)
    override val draftCount get() = timeLineMySort.getValue(this, propertyDelegates[16])
    override var sortOrder: Int
        get() = draftCount
        set(value) = setDraftCount(value)
    /**
     * pageSize owns the timelineNewTabSortPosition key, and versionCode simply re-reads it.
     */
    override var pageSize: Int
        get() = timelineNewTabSortPosition.getValue(this, propertyDelegates[17])
        set(value) = timelineNewTabSortPosition.writeInt(this, propertyDelegates[17], value)
    override val versionCode get() = pageSize
    /**
     * setSyncEnabled and the isNightModeOn setter write the same appFeedbackShake key, which
     * defaults to true.
     */
    override fun setSyncEnabled(value: Boolean) = appFeedbackShake.writeBoolean(this, propertyDelegates[18], value)
    override var isNightModeOn: Boolean
        get() = appFeedbackShake.getValue(this, propertyDelegates[18])
        set(value) = setSyncEnabled(value)
    /**
     * setAvatarCache writes the AUTH_USER_INFO literal key that userName reads.
     */
    override fun setAvatarCache(value: String?) = userInfo.writeString(this, propertyDelegates[19], value)
    override val userName get() = userInfo.getValue(this, propertyDelegates[19])
    /**
     * Takes a non-null String and writes the public userInfoLastUpdate field's key.
     */
    override fun setOAuthState(value: String) = userInfoLastUpdate.writeString(this, propertyDelegates[20], value)
    /**
     * setHapticEnabled writes the key read by both isBiometricEnabled and isHapticEnabled.
     */
    override fun setHapticEnabled(value: Boolean) = adultEntriesSettingsAvailable.writeBoolean(this, propertyDelegates[21], value)
    override val isBiometricEnabled get() = adultEntriesSettingsAvailable.getValue(this, propertyDelegates[21])
    override val isHapticEnabled get() = isBiometricEnabled
    /**
     * setRetryCount and retryCount pair on appMessengerCounter, with default 0.
     */
    override fun setRetryCount(value: Int) = appMessengerCounter.writeInt(this, propertyDelegates[22], value)
    override val retryCount get() = appMessengerCounter.getValue(this, propertyDelegates[22])
    /**
     * Reads return "0" when the key is absent, because of the appAutoStartVideo default.
     */
    override var accessToken: String?
        get() = appAutoStartVideo.getValue(this, propertyDelegates[23])
        set(value) = appAutoStartVideo.writeString(this, propertyDelegates[23], value)
    /**
     * isTutorialShown is backed by the exoplayerDebug key, with default false.
     */
    override var isTutorialShown: Boolean
        get() = exoplayerDebug.getValue(this, propertyDelegates[24])
        set(value) = exoplayerDebug.writeBoolean(this, propertyDelegates[24], value)
    /**
     * Index 27 is appCommentsSorting. Indices 25 and 26 belong to the two HTTP flags, which no
     * accessor uses.
     */
    override fun setLastSyncId(value: Int) = appCommentsSorting.writeInt(this, propertyDelegates[27], value)
    override var feedPosition: Int
        get() = appCommentsSorting.getValue(this, propertyDelegates[27])
        set(value) = setLastSyncId(value)
    /**
     * Delegates to feedPosition, so commentsSorting, feedPosition and setLastSyncId share one Int.
     */
    override var commentsSorting by this::feedPosition
    /**
     * The notification key is a String with default "", written by setError.
     */
    override fun setError(value: String?) = notificationLastNewMessageId.writeString(this, propertyDelegates[30], value)
    override val deviceId get() = notificationLastNewMessageId.getValue(this, propertyDelegates[30])
    /**
     * True only when the stored string is non-empty. Absent or "" gives false.
     */
    override fun hasError() = deviceId.isNotEmpty()
    /**
     * setScrollPosition writes the key that badgeCount and scrollPosition read. Both return 38
     * while the key is absent.
     */
    override fun setScrollPosition(value: Int) = notificationSettingsBitmap.writeInt(this, propertyDelegates[31], value)
    override val badgeCount get() = notificationSettingsBitmap.getValue(this, propertyDelegates[31])
    override val scrollPosition get() = badgeCount
    /**
     * setBadgeLimit and selectedIndex pair on the settingsBitmap key.
     */
    override fun setBadgeLimit(value: Int) = settingsBitmap.writeInt(this, propertyDelegates[32], value)
    override val selectedIndex get() = settingsBitmap.getValue(this, propertyDelegates[32])
    override fun setCacheKey(value: String?) = topicUser.writeString(this, propertyDelegates[33], value)
    /**
     * fcmToken and setCacheKey are two ways to write the topicUser key.
     */
    override var fcmToken: String?
        get() = topicUser.getValue(this, propertyDelegates[33])
        set(value) = setCacheKey(value)
    /**
     * setLastQuery and lastQuery pair on the topicNews key, with default "".
     */
    override fun setLastQuery(value: String) = topicNews.writeString(this, propertyDelegates[34], value)
    override val lastQuery get() = topicNews.getValue(this, propertyDelegates[34])
    /**
     * Not part of the interface. It writes the flag that isLoggedIn reads.
     */
    fun setAnalyticsEnabled(value: Boolean) = forceYouTubeApp.writeBoolean(this, propertyDelegates[35], value)
    override fun isLoggedIn(): Boolean = forceYouTubeApp.getValue(this, propertyDelegates[35])
    /**
     * setColumnCount and column pair on sessionScreenCountApp.
     */
    override fun setColumnCount(value: Int) = sessionScreenCountApp.writeInt(this, propertyDelegates[36], value)
    override val column get() = sessionScreenCountApp.getValue(this, propertyDelegates[36])
    /**
     * A read-modify-write through column and setColumnCount. A stored 0 becomes 1. A stored
     * Int.MAX_VALUE wraps to Int.MIN_VALUE under Kotlin Int arithmetic.
     */
    override fun incrementLaunchCount() = setColumnCount(column + 1)
    /**
     * setThemeIndex writes donationAmount, and the non-override getScreenCount reads it back.
     */
    override fun setThemeIndex(value: Int) = donationAmount.writeInt(this, propertyDelegates[37], value)
    fun getScreenCount(): Int = donationAmount.getValue(this, propertyDelegates[37])
    /**
     * setTimezone, languageTag and localeTag all use the donationPhoneNumber key.
     */
    override fun setTimezone(value: String?) = donationPhoneNumber.writeString(this, propertyDelegates[38], value)
    override val languageTag get() = donationPhoneNumber.getValue(this, propertyDelegates[38])
    override var localeTag: String?
        get() = languageTag
        set(value) = setTimezone(value)
    /**
     * The getter goes through isDebugMode, so both members see the same donationConfirmed value,
     * with default false.
     */
    override var isDarkModeEnabled: Boolean
        get() = isDebugMode()
        set(value) = donationConfirmed.writeBoolean(this, propertyDelegates[39], value)
    override fun isDebugMode(): Boolean = donationConfirmed.getValue(this, propertyDelegates[39])
    /**
     * setInstallTime and getCacheTimestamp pair on the plusNextTransactionDate Long key.
     */
    override fun setInstallTime(value: Long) = plusNextTransactionDate.writeLong(this, propertyDelegates[40], value)
    override fun getCacheTimestamp(): Long = plusNextTransactionDate.getValue(this, propertyDelegates[40])
    /**
     * setActive writes the key that isFirstLaunch and isPromoted both read, with default false.
     */
    override fun setActive(value: Boolean) = plusSubscriptionActive.writeBoolean(this, propertyDelegates[41], value)
    override fun isFirstLaunch(): Boolean = plusSubscriptionActive.getValue(this, propertyDelegates[41])
    override val isPromoted get() = isFirstLaunch()
    /**
     * setAutoPlay and setSoundEnabled write plusTrialUsed. isSoundEnabled and isAutoPlay read it.
     */
    override fun setAutoPlay(value: Boolean) = plusTrialUsed.writeBoolean(this, propertyDelegates[42], value)
    override fun isSoundEnabled(): Boolean = plusTrialUsed.getValue(this, propertyDelegates[42])
    override fun setSoundEnabled(value: Boolean) = setAutoPlay(value)
    override val isAutoPlay get() = isSoundEnabled()
    /**
     * setReferrer and the subscriptionPlan setter both write mediaId. The setter also accepts
     * null, while setReferrer does not.
     */
    override fun setReferrer(value: String) = mediaId.writeString(this, propertyDelegates[43], value)
    override var subscriptionPlan: String?
        get() = mediaId.getValue(this, propertyDelegates[43])
        set(value) = mediaId.writeString(this, propertyDelegates[43], value)
    /**
     * referrerSource mirrors subscriptionPlan.
     */
    override val referrerSource get() = subscriptionPlan
    /**
     * setDeviceToken and setServerUrl both write the mediaUrl key that avatarPath reads.
     */
    override fun setDeviceToken(value: String?) = mediaUrl.writeString(this, propertyDelegates[44], value)
    override val avatarPath get() = mediaUrl.getValue(this, propertyDelegates[44])
    override fun setServerUrl(url: String?) = setDeviceToken(url)
    /**
     * All four members act on the single mediaPosition Long key.
     */
    override fun setLastUpdateTime(value: Long) = mediaPosition.writeLong(this, propertyDelegates[45], value)
    override val lastRefreshTime get() = mediaPosition.getValue(this, propertyDelegates[45])
    override val lastUpdateTime get() = lastRefreshTime
    override fun setLastRefreshTime(time: Long) = setLastUpdateTime(time)
    /**
     * setTabPosition writes mediaAuthorId, and visitCount reads it back with default 0.
     */
    override fun setTabPosition(value: Int) = mediaAuthorId.writeInt(this, propertyDelegates[46], value)
    override val visitCount get() = mediaAuthorId.getValue(this, propertyDelegates[46])
    /**
     * setUploadPath and email pair on mediaTitle.
     */
    override fun setUploadPath(value: String?) = mediaTitle.writeString(this, propertyDelegates[47], value)
    override val email get() = mediaTitle.getValue(this, propertyDelegates[47])
    /**
     * setUserAvatarUrl, displayName and userAvatarUrl share the mediaImageUrl key.
     */
    override fun setUserAvatarUrl(value: String?) = mediaImageUrl.writeString(this, propertyDelegates[48], value)
    override val displayName get() = mediaImageUrl.getValue(this, propertyDelegates[48])
    override val userAvatarUrl get() = displayName
    /**
     * setEndpoint writes mediaArtist, and refreshToken2 reads it.
     */
    override fun setEndpoint(value: String?) = mediaArtist.writeString(this, propertyDelegates[49], value)
    override val refreshToken2 get() = mediaArtist.getValue(this, propertyDelegates[49])
    /**
     * setPriority and unreadCount pair on the mediaPostId Int key.
     */
    override fun setPriority(value: Int) = mediaPostId.writeInt(this, propertyDelegates[50], value)
    override val unreadCount get() = mediaPostId.getValue(this, propertyDelegates[50])
    /**
     * setCountryCode and setDynamicColors write the DYNAMIC_RESOURCES_COLORS key. profileUrl and
     * getDynamicColors read it, and both yield "" when it is unset.
     */
    override fun setCountryCode(value: String?) = dynamicColorsScheme.writeString(this, propertyDelegates[51], value)
    override val profileUrl get() = dynamicColorsScheme.getValue(this, propertyDelegates[51])
    override fun getDynamicColors() = profileUrl
    override fun setDynamicColors(json: String) = setCountryCode(json)
    /**
     * setWindowWidth writes clearCachePeriodOrdinal, and getBannerCount reads it back. While the
     * key is absent, getBannerCount returns Int.MIN_VALUE.
     */
    override fun setWindowWidth(value: Int) = clearCachePeriodOrdinal.writeInt(this, propertyDelegates[52], value)
    override fun getBannerCount(): Int = clearCachePeriodOrdinal.getValue(this, propertyDelegates[52])
    /**
     * Index 54 skips 53, which belongs to isDebugMenuEnabled.
     */
    override var isAdsEnabled: Boolean
        get() = hasUsedMentionButton.getValue(this, propertyDelegates[54])
        set(value) = hasUsedMentionButton.writeBoolean(this, propertyDelegates[54], value)
    override val isCommentInputExpanded get() = commentInputExpanded.getValue(this, propertyDelegates[55])
    /**
     * Stores true in the key isAdsEnabled reads, so isAdsEnabled returns true until it is set
     * otherwise. It clears nothing else.
     */
    fun clearSession() = hasUsedMentionButton.writeBoolean(this, propertyDelegates[54], true)

    /**
     * Only reads, despite the name. A null key skips the lookup and returns defaultValue. An
     * existing non-Boolean value under the key makes SharedPreferences.getBoolean throw
     * ClassCastException.
     */
    override fun putLegacyFlag(key: String?, defaultValue: Boolean): Boolean = if (key != null) prefs.getBoolean(key, defaultValue) else defaultValue

    /**
     * Writes a Boolean under a caller-chosen key. A null key returns without touching the file.
     * The key may collide with any wrapper key above.
     */
    override fun putLegacyString(key: String?, value: Boolean) {
        if (key == null) return
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Removes every key in the file, including tokens and keys written through putLegacyString.
     * Afterwards each wrapper reads back its constructor default, for example 25 for
     * settingsBitmap and Int.MIN_VALUE for clearCachePeriodOrdinal.
     */
    override fun commitChanges() {
        val editor = prefs.edit()
        // clear() affects only this preferences file. Other files opened through
        // getSharedPreferences are untouched.
        editor.clear()
        // Asynchronous like putLegacyString, but the cleared state is visible to reads in this process
        // as soon as apply() returns.
        editor.apply()
    }

    companion object {
        /**
         * Lives in the companion object, so one array serves every instance. Accessors address it
         * by position, so each entry's index must keep matching the index its accessors pass.
         * Inserting or removing an entry shifts every later index.
         */
        private val propertyDelegates = arrayOf(
                SharedPreferenceStorage::lastSavedSdkVersion,
                SharedPreferenceStorage::lastEnablingPushSuggestionTime,
                SharedPreferenceStorage::deviceToken,
                SharedPreferenceStorage::deviceTokenType,
                SharedPreferenceStorage::refreshToken,
                SharedPreferenceStorage::deviceTokenExpires,
                SharedPreferenceStorage::refreshTokenExpires,
                SharedPreferenceStorage::boosterUid,
                SharedPreferenceStorage::osnovaAid,
                SharedPreferenceStorage::appChromeCustomTabs,
                SharedPreferenceStorage::developerMode,
                SharedPreferenceStorage::appDarkTheme,
                SharedPreferenceStorage::appVersionCode,
                SharedPreferenceStorage::lastLaunchedBetaAppVersionCode,
                SharedPreferenceStorage::lastLaunchedVersionIsBeta,
                SharedPreferenceStorage::timeLineSort,
                SharedPreferenceStorage::timeLineMySort,
                SharedPreferenceStorage::timelineNewTabSortPosition,
                SharedPreferenceStorage::appFeedbackShake,
                SharedPreferenceStorage::userInfo,
                SharedPreferenceStorage::userInfoLastUpdate,
                SharedPreferenceStorage::adultEntriesSettingsAvailable,
                SharedPreferenceStorage::appMessengerCounter,
                SharedPreferenceStorage::appAutoStartVideo,
                SharedPreferenceStorage::exoplayerDebug,
                SharedPreferenceStorage::enableHttpDebugger,
                SharedPreferenceStorage::enableHttpLogging,
                SharedPreferenceStorage::appCommentsSorting,
                SharedPreferenceStorage::entriesNewsHidden,
                SharedPreferenceStorage::subscribeBannerIsFinished,
                SharedPreferenceStorage::notificationLastNewMessageId,
                SharedPreferenceStorage::notificationSettingsBitmap,
                SharedPreferenceStorage::settingsBitmap,
                SharedPreferenceStorage::topicUser,
                SharedPreferenceStorage::topicNews,
                SharedPreferenceStorage::forceYouTubeApp,
                SharedPreferenceStorage::sessionScreenCountApp,
                SharedPreferenceStorage::donationAmount,
                SharedPreferenceStorage::donationPhoneNumber,
                SharedPreferenceStorage::donationConfirmed,
                SharedPreferenceStorage::plusNextTransactionDate,
                SharedPreferenceStorage::plusSubscriptionActive,
                SharedPreferenceStorage::plusTrialUsed,
                SharedPreferenceStorage::mediaId,
                SharedPreferenceStorage::mediaUrl,
                SharedPreferenceStorage::mediaPosition,
                SharedPreferenceStorage::mediaAuthorId,
                SharedPreferenceStorage::mediaTitle,
                SharedPreferenceStorage::mediaImageUrl,
                SharedPreferenceStorage::mediaArtist,
                SharedPreferenceStorage::mediaPostId,
                SharedPreferenceStorage::dynamicColorsScheme,
                SharedPreferenceStorage::clearCachePeriodOrdinal,
                SharedPreferenceStorage::isDebugMenuEnabled,
                SharedPreferenceStorage::hasUsedMentionButton,
                SharedPreferenceStorage::commentInputExpanded
        )
    }
}
