/*
 * Beta and debug preference keys; getName prefixes "BETA_APP_", giving e.g.
 * "BETA_APP_WAIT_DEBUGGER".
 */
package ru.galnelio.osnova.util.helper.preferences;

public enum SharedPreferencesEnumBeta implements SharedPreferencesEnum {
  BETA_APP_VERSION_CODE,
  WAIT_DEBUGGER,
  EXOPLAYER_DEBUG;

  @Override
  public String getName() {
    return getPrefix() + name();
  }

  public String getPrefix() {
    return "BETA_APP_";
  }
}
