/*
 * Collects gallery URL events from the model, opening each through a GalleryUrlCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectGalleryUrls() {
    model.galleryUrlEvents.collect(GalleryUrlCollector(fragment = this@CollectGalleryUrls))
}
