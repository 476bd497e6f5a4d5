package ru.galnelio.osnova.preferences.enums;

import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnum;

/**
 * Keys of the app's own settings; stored under the constant's name.
 */
public enum SharedPreferencesCoreEnum implements SharedPreferencesEnum {
  APP_CHROME_CUSTOM_TABS;

  @Override
  public String getName() {
    return name();
  }
}
