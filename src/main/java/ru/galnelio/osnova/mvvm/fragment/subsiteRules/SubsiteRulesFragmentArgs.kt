/*
 * Reads the required subsiteId navigation argument from either a Bundle or a SavedStateHandle.
 * Both paths throw IllegalArgumentException when it is absent, since it has no default value.
 */
package ru.galnelio.osnova.mvvm.fragment.subsiteRules

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubsiteRulesFragmentArgs(
    val subsiteId: Int
) : NavArgs {
    companion object {
        @Suppress("unchecked_cast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubsiteRulesFragmentArgs {
            // Set before any read so the bundle unpacks with this class's loader.
            bundle.setClassLoader(SubsiteRulesFragmentArgs::class.java.classLoader)
            // The check is needed because getInt returns 0 for a missing key, which would look
            // like an id of 0.
            return if (bundle.containsKey("subsiteId")) {
                val subsiteId = bundle.getInt("subsiteId")
                SubsiteRulesFragmentArgs(subsiteId)
            } else throw IllegalArgumentException("Required argument \"subsiteId\" is missing and does not have an android:defaultValue")
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubsiteRulesFragmentArgs =
            SubsiteRulesFragmentArgs(savedStateHandle.get<Int>("subsiteId")
                ?: throw IllegalArgumentException("Required argument \"subsiteId\" is missing and does not have an android:defaultValue"))
    }
}
