/*
 * Navigates to the subsite screen for each subsite id the view model emits, converting the id to
 * Int for the action.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.ktx.navigateTo

internal suspend fun observeNavigation(fragment: HomeChildFragment): Unit = with(fragment) {
    model.openSubsite.collect { id ->
        findNavController().navigateTo(GraphsDirections.toSubsite(id.toInt()))
    }
}
