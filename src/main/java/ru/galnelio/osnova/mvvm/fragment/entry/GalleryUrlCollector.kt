/*
 * Opens each gallery URL emitted by the model in GalleryActivity, marking the URL as video when it
 * looks like an MP4 link.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.view.activity.GalleryActivity

class GalleryUrlCollector(

    private val fragment: EntryFragment

) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Media server links ending in "/mp4" are videos as well
        val isMP4 = value.endsWith(".mp4") ||
            (value.startsWith("https://media.example") && value.endsWith("/mp4"))
        // requireContext throws if the fragment is no longer attached when a URL arrives.
        GalleryActivity.start(fragment.requireContext(), GalleryActivity.GalleryItem(
            link = value,
            isMP4 = isMP4
        ))
    }
}
