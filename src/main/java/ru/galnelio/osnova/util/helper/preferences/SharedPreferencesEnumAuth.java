/*
 * Auth preference keys; getName gives e.g. "AUTH_USER_INFO" by prefixing the constant's name.
 */
package ru.galnelio.osnova.util.helper.preferences;

/**
 * Keys for auth sharedpreferences
 */
public enum SharedPreferencesEnumAuth implements SharedPreferencesEnum {
  USER_INFO,
  USER_INFO_LAST_UPDATE;

  @Override
  public String getName() {
    return getPrefix() + name();
  }

  public String getPrefix() {
    return "AUTH_";
  }
}
