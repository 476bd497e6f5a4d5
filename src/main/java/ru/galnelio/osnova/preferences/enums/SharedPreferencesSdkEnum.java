package ru.galnelio.osnova.preferences.enums;

import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnum;

/**
 * Keys for the API client's sharedpreferences
 */
public enum SharedPreferencesSdkEnum implements SharedPreferencesEnum {
  DEVICE_TOKEN;

  @Override
  public String getName() {
    // The key is "SDK_" plus the constant's name.
    return "SDK_" + name();
  }
}
