/*
 * Holds the dialog's single navigation argument, the chosen AutoClearCachePeriod, and rebuilds it
 * from a Bundle. fromBundle accepts a bundle only if it has a non-null "param" value of that type;
 * in every other case it throws.
 */
package ru.galnelio.osnova.mvvm.preference.cache.autoClearCacheDialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.galnelio.feature_cache.model.AutoClearCachePeriod

data class AutoClearCacheDialogArgs(val param: AutoClearCachePeriod) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoClearCacheDialogArgs {
            // Setting the class loader lets the stored period value be read back using this
            // module's classes.
            bundle.classLoader = AutoClearCacheDialogArgs::class.java.classLoader
            if (!bundle.containsKey("param")) {
                throw IllegalArgumentException("Required argument \"param\" is missing and does not have an android:defaultValue")
            }
            // A Kotlin enum is always Serializable, so this check passes when AutoClearCachePeriod
            // is an enum.
            if (!Parcelable::class.java.isAssignableFrom(AutoClearCachePeriod::class.java) && !Serializable::class.java.isAssignableFrom(AutoClearCachePeriod::class.java)) {
                throw UnsupportedOperationException(AutoClearCachePeriod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This throws if the key is present but holds null, and a value of another type fails
            // the cast.
            val period = bundle.get("param") as AutoClearCachePeriod? ?: throw IllegalArgumentException("Argument \"param\" is marked as non-null but was passed a null value.")
            return AutoClearCacheDialogArgs(period)
        }
    }
}
