/*
 * Each link emitted by the model is opened through Main; the Nothing return type means collection
 * never completes.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.osnova.Main

suspend fun EntryFragment.observeOpenLink(): Nothing = model.openLink.collect {
    Main.openOsnovaLink(requireContext(), it, true)
}
