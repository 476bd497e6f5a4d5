/*
 * Keys for app-wide settings, counters and UI flags in shared preferences. getName prefixes each
 * constant's name with "APP_", so PLAYFEED_IS_CLICKED is stored as "APP_PLAYFEED_IS_CLICKED" and
 * APP_VERSION_CODE as "APP_APP_VERSION_CODE".
 */
package ru.galnelio.osnova.util.helper.preferences;

public enum SharedPreferencesEnumApp implements SharedPreferencesEnum {
  // Developments
  DEVELOPER_MODE,

  // UI states
  PLAYFEED_IS_CLICKED,

  COMMENTS_BRANCH_AUTOHIDE,

  // Banners
  RATEAPP_BANNER_IS_FINISHED,
  SUBSCRIBE_BANNER_IS_FINISHED,

  APP_AUTOSTART_VIDEO,

  // Sessions
  SESSION_SCREEN_COUNT_APP,
  SESSION_SCREEN_COUNT_ENTRY,

  APP_NOTIFICATIONS_COUNT,
  APP_MESSENGER_COUNTER,

  // Comments sorting
  APP_COMMENTS_SORTING,
  TIMELINE_SORT,
  PROFILE_COMMENTS_SORTING,

  APP_FEEDBACK_SHAKE,
  RATE_SWIPE_GESTURES,
  APP_VERSION_CODE,
  FORCE_YOUTUBE_APP,
  APP_ONLINE_STATUS,
  APP_DARK_THEME,

  // Offline
  // Favourite entries settings
  OFFLINE_FAV_ENTRIES_ENABLED,
  OFFLINE_FAV_ENTRIES_LAST_UPDATE,
  OFFLINE_FAV_ENTRIES_LAST_CLEAN,
  OFFLINE_FAV_ENTRIES_OVER_WIFI,
  OFFLINE_FAV_ENTRIES_IMAGES,
  OFFLINE_FAV_ENTRIES_COMMENTS,

  SHOW_HOME_ONBOARDING,

  // Entries
  ENTRIES_NEWS_ENABLED,
  ENTRIES_NEWS_SHOWN,
  ADULT_ENTRIES_SETTINGS_AVAILABLE,
  ENTRIES_NEWS_HIDDEN;

  @Override
  public String getName() {
    // The key is built from the constant's name, so renaming a constant changes its key and values
    // stored under the old key are no longer found.
    return getPrefix() + name();
  }

  public String getPrefix() {
    return "APP_";
  }
}
