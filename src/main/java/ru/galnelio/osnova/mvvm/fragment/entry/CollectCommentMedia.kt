/*
 * Collects the model's media-chooser requests, passing each one to a CommentMediaCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectCommentMedia() {
    model.openMediaChooser.collect(CommentMediaCollector(fragment = this@CollectCommentMedia))
}
