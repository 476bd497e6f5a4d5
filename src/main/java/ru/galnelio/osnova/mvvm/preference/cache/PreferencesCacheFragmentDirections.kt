/*
 * Describes the navigation from the cache screen to the auto-clear dialog. The dialog's
 * AutoClearCachePeriod argument travels in the Bundle under the key "param".
 */
package ru.galnelio.osnova.mvvm.preference.cache

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_cache.model.AutoClearCachePeriod

/**
 * The private constructor blocks instantiation, so only the nested action class and the empty
 * companion are reachable.
 */
class PreferencesCacheFragmentDirections private constructor() {
  data class ActionPreferencesCacheToAutoClearCacheDialog(
    val param: AutoClearCachePeriod
  ) : NavDirections {
    override val actionId: Int = R.id.action_preferencesCache_to_autoClearCacheDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared type rather than the value, and Parcelable is tried
        // before Serializable. If the type is neither, the exception is thrown when arguments is
        // read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(AutoClearCachePeriod::class.java)) {
          result.putParcelable("param", this.param as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutoClearCachePeriod::class.java)) {
          result.putSerializable("param", this.param as Serializable)
        } else {
          throw UnsupportedOperationException(AutoClearCachePeriod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object
}
