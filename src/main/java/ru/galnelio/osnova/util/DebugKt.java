package ru.galnelio.osnova.util;

/**
 * Build-time debug flags, all disabled in this build
 */
public final class DebugKt {
  /**
   * Every flag here always returns false.
   */
  public static final boolean isDebugBuild() {
    return false;
  }

  public static final boolean isStrictModeEnabled() {
    return false;
  }

  public static final boolean isDebugLogEnabled() {
    return false;
  }
}
