/*
 * Mirrors the model's comment-sending flag as the bottom view's loading indicator.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

internal suspend fun EntryFragment.collectLoading(): Nothing = model.commentSending.collect {
    binding!!.commentBottomView.setLoading(it)
}
