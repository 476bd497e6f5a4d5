/*
 * Holds the screen's single nullable userEmail argument and reads it from a Bundle in fromBundle.
 * The key must be present, but its value may be null.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PreferencesAccountEmailFragmentArgs(
  public val userEmail: String?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PreferencesAccountEmailFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read.
      bundle.classLoader = PreferencesAccountEmailFragmentArgs::class.java.classLoader
      val __userEmail : String?
      if (bundle.containsKey("userEmail")) {
        __userEmail = bundle.getString("userEmail") as String?
      } else {
        throw IllegalArgumentException(
          "Required argument \"userEmail\" is missing and does not have an android:defaultValue")
      }
      return PreferencesAccountEmailFragmentArgs(__userEmail)
    }
  }
}
