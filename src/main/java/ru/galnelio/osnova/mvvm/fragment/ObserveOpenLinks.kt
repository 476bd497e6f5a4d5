/*
 * Opens every link the view model emits through Main.openOsnovaLink, using the fragment's context.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.Main

internal suspend fun observeOpenLinks(fragment: HomeChildFragment): Unit = with(fragment) {
    model.openLinks.collect { link ->
        Main.openOsnovaLink(requireContext(), link, true)
    }
}
