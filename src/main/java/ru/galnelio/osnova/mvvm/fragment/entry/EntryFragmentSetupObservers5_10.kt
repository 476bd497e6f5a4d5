package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Открытие внешней ссылки
 *
 */
internal class EntryFragmentSetupObservers5_10(private val fragment: EntryFragment) {
    /**
     * Suspends while collecting externalLinkFlow. Each url is opened outside the app.
     */
    suspend operator fun invoke() {
        fragment.model.externalLinkFlow.collect(EntryFragmentSetupObservers5_10_1(fragment))
    }
}
