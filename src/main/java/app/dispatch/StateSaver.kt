/*
 * Builds the Bundle that a saved-state registry stores for one source object, with the selector
 * fixed at construction choosing how that source is read. Empty results come back as Bundle.EMPTY
 * or an empty bundle rather than null, because the override's return type is a non-null Bundle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.core.os.bundleOf
import androidx.lifecycle.internal.SavedStateHandleImpl
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Saved-state provider whose behaviour is selected by [selector]; [source] is
 * the object whose state gets saved.
 */
class StateSaver(
    val source: Any,
    val selector: Int
) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        return when (selector) {
            0 -> ComponentActivity.q(source as ComponentActivity)
            1 -> {
                val map = (source as SaveableStateRegistry).performSave()
                Bundle().apply {
                    // Values that are already an ArrayList go in as they are; other values are
                    // copied into a new ArrayList, so each key holds a list of Parcelables.
                    for ((key, value) in map) {
                        putParcelableArrayList(
                            key,
                            (value as? ArrayList<*> ?: ArrayList(value)) as ArrayList<Parcelable>
                        )
                    }
                }
            }

            2 -> (source as NavHostController).j() ?: Bundle.EMPTY
            3 -> {
                val value = (source as NavHostFragment).c
                // A graph id of 0 saves nothing; any other id, say 5, yields a one-entry bundle
                // under the navigation key.
                if (value != 0) bundleOf(Pair("android-support-nav:fragment:graphId", value)) else Bundle.EMPTY
            }

            else -> {
                val savedStateHandleImpl = source as SavedStateHandleImpl
                // Live flow values and nested providers are written into map a first, so the
                // bundle built from a below reflects their current state; toMap() iterates over
                // copies of d and b while a is being updated.
                for ((key, value) in savedStateHandleImpl.d.toMap()) {
                    savedStateHandleImpl.a(
                        (value as MutableStateFlow<*>).value,
                        key as String
                    )
                }
                for ((key, value) in savedStateHandleImpl.b.toMap()) {
                    val value = (value as SavedStateRegistry.SavedStateProvider).saveState()
                    savedStateHandleImpl.a(value, key as String)
                }
                val map2 = savedStateHandleImpl.a
                if (map2.isEmpty()) {
                    bundleOf(*emptyArray<Pair<String, Any?>>())
                } else {
                    val arrayList = ArrayList<Pair<String, Any?>>(map2.size)
                    for ((key, value) in map2) {
                        arrayList.add(Pair(key as String, value))
                    }
                    bundleOf(*arrayList.toTypedArray())
                }
            }
        }
    }
}
