/*
 * Lazily supplies the hosting activity's ViewModelStore, so ViewModels are scoped to the activity
 * rather than the fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws if the fragment is detached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
