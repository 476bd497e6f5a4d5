/*
 * Each time the comments-ready flow emits true, this hides the adult body and redraws the views
 * from the current entry, if one is loaded.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.view.View

suspend fun EntryFragment.observeCommentsVisibility() = model.commentsReadyFlow.collect {
    if (!it) return@collect
    binding!!.adultBody.visibility = View.GONE
    model.entryPojo?.let { updateViews(it) }
}
