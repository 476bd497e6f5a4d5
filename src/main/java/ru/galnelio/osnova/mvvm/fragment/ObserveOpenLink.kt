/*
 * Opens each link the model emits externally, skipped while the fragment has no context.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.ktx.openExternalLink

internal suspend fun HomeChildFragment.observeOpenLink() {
    model.openLinkEvents.collect {
        context?.openExternalLink(it)
    }
}
