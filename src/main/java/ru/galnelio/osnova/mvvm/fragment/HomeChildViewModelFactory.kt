/*
 * Builds a child view model by passing the fragment's arguments to its own factory; the requested
 * class is ignored and the result cast.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class HomeChildViewModelFactory(
    private val fragment: HomeChildFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return fragment.factory.create(fragment.requireArguments()) as T
    }
}
