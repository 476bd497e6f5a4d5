package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.galnelio.core_common.extentions.intOrZero

class EntryViewModelFactory(
    private val fragment: EntryFragment
) : ViewModelProvider.Factory {
    /**
     * A missing autoplay flag counts as disabled, and a null tag becomes the text "null" through
     * toString. The unchecked cast assumes modelClass fits the product.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = fragment.factory.create(
        enableAudioAutoplay = fragment.isAutoPlayAudioEnabled ?: false,
        entryId = fragment.entryKey?.entryId.intOrZero,
        entryTag = fragment.entryKey?.tag.toString(),
        actionType = fragment.actionType,
        commentId = fragment.commentId,
        restartLoading = fragment.restartLoading,
        referrer = fragment.referrer
    ) as T
}
