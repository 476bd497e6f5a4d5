/*
 * Carries the DiscoveryFilter navigation argument for the filter fragment and rebuilds it from a
 * Bundle. fromBundle accepts only a bundle that holds a non-null value under "param" and throws
 * otherwise.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter

data class DiscoveryFilterFragmentArgs(
  val param: DiscoveryFilter
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DiscoveryFilterFragmentArgs {
      // Uses this class's loader so that the stored filter can be read back with the app's own
      // classes.
      bundle.classLoader = DiscoveryFilterFragmentArgs::class.java.classLoader
      val __param : DiscoveryFilter?
      if (bundle.containsKey("param")) {
        // The check is made on the DiscoveryFilter class rather than on the value, so it gives the
        // same result on every call.
        if (Parcelable::class.java.isAssignableFrom(DiscoveryFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(DiscoveryFilter::class.java)) {
          __param = bundle.get("param") as DiscoveryFilter?
        } else {
          throw UnsupportedOperationException(DiscoveryFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, just as a missing key is, only with a
        // different message.
        if (__param == null) {
          throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
      }
      return DiscoveryFilterFragmentArgs(__param)
    }
  }
}
