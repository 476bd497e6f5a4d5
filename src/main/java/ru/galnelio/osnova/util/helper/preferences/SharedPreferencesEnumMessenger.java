/*
 * Messenger preference key, stored as "MESSENGER_NOTIFICATION_LAST_NEW_MESSAGE_ID" through
 * getName's prefix.
 */
package ru.galnelio.osnova.util.helper.preferences;

public enum SharedPreferencesEnumMessenger implements SharedPreferencesEnum {
  NOTIFICATION_LAST_NEW_MESSAGE_ID;

  @Override
  public String getName() {
    return getPrefix() + name();
  }

  public String getPrefix() {
    return "MESSENGER_";
  }
}
