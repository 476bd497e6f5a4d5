/*
 * Rebuilds the dialog's three Int arguments from a Bundle; every key is required, and a missing
 * one fails with an IllegalArgumentException naming it.
 */
package ru.galnelio.osnova.mvvm.preference.feedbydefault

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PreferencesFeedByDefaultDialogArgs(
  public val ownerNavGraphId: Int,
  public val defaultFeedTypeId: Int,
  public val myFeedSortingTypeId: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PreferencesFeedByDefaultDialogArgs {
      // Set before any read so values are unparcelled with this class's loader.
      bundle.classLoader = PreferencesFeedByDefaultDialogArgs::class.java.classLoader
      val __ownerNavGraphId : Int
      // containsKey is checked first because getInt returns 0 for an absent key, which could not
      // be told apart from a stored 0.
      if (bundle.containsKey("ownerNavGraphId")) {
        __ownerNavGraphId = bundle.getInt("ownerNavGraphId")
      } else {
        throw IllegalArgumentException("Required argument \"ownerNavGraphId\" is missing and does not have an android:defaultValue")
      }
      val __defaultFeedTypeId : Int
      if (bundle.containsKey("defaultFeedTypeId")) {
        __defaultFeedTypeId = bundle.getInt("defaultFeedTypeId")
      } else {
        throw IllegalArgumentException("Required argument \"defaultFeedTypeId\" is missing and does not have an android:defaultValue")
      }
      val __myFeedSortingTypeId : Int
      if (bundle.containsKey("myFeedSortingTypeId")) {
        __myFeedSortingTypeId = bundle.getInt("myFeedSortingTypeId")
      } else {
        throw IllegalArgumentException("Required argument \"myFeedSortingTypeId\" is missing and does not have an android:defaultValue")
      }
      // Values are passed in declaration order: graph id, default feed id, My feed sorting id.
      return PreferencesFeedByDefaultDialogArgs(__ownerNavGraphId,
          __defaultFeedTypeId, __myFeedSortingTypeId)
    }
  }
}
