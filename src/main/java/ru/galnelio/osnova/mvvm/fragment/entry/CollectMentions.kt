/*
 * Collects mention-suggestion lists from the model, passing each to a MentionsCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectMentions() {
    model.mentionEvents.collect(MentionsCollector(fragment = this@CollectMentions))
}
