/*
 * Suspends while collecting the model's mention flow, and inserts each mention into the comment
 * editor.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

/**
 *
 * Подписка на поток упоминаний модели
 *
 */
internal class EntryFragmentObserveMentions(private val fragment: EntryFragment) {
    suspend operator fun invoke() {
        fragment.model.mentionFlow.collect(EntryFragmentMentionCollector(fragment))
    }
}
