package ru.galnelio.osnova.util.helper.preferences;

/**
 * Base interface for preference enums
 * For that, you have getName() => some prefix+name() to uniquefy name
 */
public interface SharedPreferencesEnum {
  /**
   * Returns the stored key. Each enum adds its own prefix so that keys from different enums never
   * collide.
   */
  String getName();
}
