/*
 * Rebuilds DiscoveryFragment's navigation arguments from a Bundle by reading the "data" entry and
 * casting it to the Data type, falling back to null when the key is absent.
 */
package ru.galnelio.osnova.mvvm.discovery

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class DiscoveryFragmentArgs(
  val data: DiscoveryFragment.Data? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DiscoveryFragmentArgs {
      // The class loader is needed so the Parcelable Data subclasses can be unmarshalled.
      bundle.classLoader = DiscoveryFragmentArgs::class.java.classLoader
      val __data : DiscoveryFragment.Data?
      if (bundle.containsKey("data")) {
        // Data extends Parcelable, so this check always passes.
        if (Parcelable::class.java.isAssignableFrom(DiscoveryFragment.Data::class.java) ||
            Serializable::class.java.isAssignableFrom(DiscoveryFragment.Data::class.java)) {
          // A key that is present but holds null also yields null data.
          __data = bundle.get("data") as DiscoveryFragment.Data?
        } else {
          throw UnsupportedOperationException(DiscoveryFragment.Data::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }  else {
        __data = null
      }
      return DiscoveryFragmentArgs(__data)
    }
  }
}
