/*
 * Wraps a click on a gallery item id as a plain function object. Each call launches a coroutine in
 * the given scope that runs selectGalleryItem with the pager, view model, id and selected-item
 * state.
 */
package ru.galnelio.feature_gallery.mvvm

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class GalleryItemClickHandler(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val viewModel: GalleryViewModel,
    private val selectedItem: MutableState<String?>,
) : Function1<String, Unit> {
    override operator fun invoke(id: String) {
        scope.launch { selectGalleryItem(pagerState, viewModel, id, selectedItem) }
    }
}
