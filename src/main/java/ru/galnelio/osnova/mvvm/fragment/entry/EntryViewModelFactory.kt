/*
 * Creates the entry ViewModel by passing the fragment's current fields to the fragment's
 * modelFactory at the moment the provider requests it.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.galnelio.core_common.extentions.intOrZero

class EntryViewModelFactory(
    private val fragment: EntryFragment
) : ViewModelProvider.Factory {
    /**
     * A null auto-play flag becomes false and the entry id passes through intOrZero. A null key or
     * type reaches the factory as the text "null", because toString accepts null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment.modelFactory.create(
        fragment.isAutoPlayAudioEnabled ?: false,
        fragment.entryKey.value?.id.intOrZero(),
        fragment.entryKey.value?.type.toString(),
        fragment.actionType,
        fragment.commentId,
        fragment.restartLoading,
        fragment.referrer
    ) as T
}
