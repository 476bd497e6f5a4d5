/*
 * Contract for opening a subsite's avatar full screen: call initialize with a scope and subsite id
 * first, then clicks produce items on galleryItems.
 */
package ru.galnelio.osnova.delegate.avatarCoverOpener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel
import ru.galnelio.osnova.view.activity.GalleryActivity.GalleryItem

interface AvatarCoverOpenerDelegate {
    val galleryItems: SharedFlow<GalleryItem>

    fun initialize(
        viewModel: SubsiteViewModel,
        subsiteId: Int,
        scope: CoroutineScope
    )

    fun onAvatarClicked()
}
