/*
 * Suspends while the model's external link flow is collected, and opens each emitted link.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Открытие внешней ссылки
 *
 */
internal class EntryFragmentObserveExternalLinks(private val fragment: EntryFragment) {
    suspend operator fun invoke() {
        fragment.model.externalLinkFlow.collect(EntryFragmentExternalLinkCollector(fragment))
    }
}
