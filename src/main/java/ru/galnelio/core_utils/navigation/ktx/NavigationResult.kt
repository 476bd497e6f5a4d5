/*
 * Provides two Fragment extensions for the Navigation component. One makes the system back button
 * pop the navigation back stack. The other delivers a result stored in the current destination's
 * saved state handle whenever that entry resumes. Both rely on the view lifecycle, so they must be
 * called while the fragment has a view.
 */
package ru.galnelio.core_utils.navigation.ktx

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController

fun Fragment.addBackPressHandler() {
    // Add back press handler
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays enabled and is removed by the dispatcher when the view
                // lifecycle is destroyed.
                findNavController().popBackStack()
            }
        }
    )
}

fun <T> Fragment.observeNavigationResult(
    key: String,
    callback: (T?) -> Unit
) {
    findNavController().run {
        // With no current destination, nothing is registered and the callback never runs.
        currentDestination?.let { destination ->
            val backStackEntry = getBackStackEntry(destination.id)
            // Delivers a result left in the entry's saved state once the entry is resumed
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && backStackEntry.savedStateHandle.contains(key)) {
                    // Removing the key means each stored result is delivered once, on the first
                    // resume after it was set.
                    callback(backStackEntry.savedStateHandle.remove<T>(key))
                }
            }
            backStackEntry.lifecycle.addObserver(observer)
            // The back stack entry can outlive the view, so its observer is detached when the view
            // is destroyed.
            viewLifecycleOwner.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        backStackEntry.lifecycle.removeObserver(observer)
                    }
                }
            )
        }
    }
}
