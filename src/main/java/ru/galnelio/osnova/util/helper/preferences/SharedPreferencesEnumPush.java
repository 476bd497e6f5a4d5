/*
 * Push preference keys; getName prefixes "PUSH_", giving e.g. "PUSH_TOPIC_USER"; the trailing
 * comma adds no constant.
 */
package ru.galnelio.osnova.util.helper.preferences;

/**
 * Keys for push sharedpreferences
 */
public enum SharedPreferencesEnumPush implements SharedPreferencesEnum {
  SETTINGS_BITMAP,
  NOTIFICATIONS_SETTINGS_BITMAP,
  TOPIC_USER,;

  @Override
  public String getName() {
    return getPrefix() + name();
  }

  public String getPrefix() {
    return "PUSH_";
  }
}
