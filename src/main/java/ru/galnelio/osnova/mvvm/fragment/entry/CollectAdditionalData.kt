/*
 * Mirrors each additional-data emission from the model onto the comment bottom view.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.collectAdditionalData(): Nothing = model.additionalData.collect {
    binding!!.commentBottomView.setAdditionalData(it)
}
