package ru.galnelio.osnova.preferences.enums;

import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnum;

/**
 * Keys of the API client's tokens; stored without a prefix, under the same keys as
 * feature_storage_preferences_impl's SharedPreferencesSdkEnum.
 */
public enum SharedPreferencesSdkEnum implements SharedPreferencesEnum {
  DEVICE_TOKEN;

  @Override
  public String getName() {
    return name();
  }
}
