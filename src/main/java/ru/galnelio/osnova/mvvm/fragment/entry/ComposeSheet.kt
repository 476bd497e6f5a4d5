/*
 * Shows the GIF bottom sheet inside a view model store owned by the ComposeView that hosts this
 * composition, so viewModel() resolves its GifBottomSheet model against that owner. The sheet is
 * always passed as visible; closing it is left to the caller's onDismiss.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.galnelio.core_common.compose.composeScopedViewModel.rememberViewModelStoreOwner
import ru.galnelio.osnova.mvvm.gif.GifBottomSheet
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifSettings

/** The GIF sheet; its view model lives as long as the overlay view that holds it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeSheet(currentSettings: GifSettings, onGifSelected: GifBottomSheetCallbacks, onDismiss: () -> Unit) {
    // The cast requires the current view's parent to be a ComposeView; any other parent throws a
    // ClassCastException.
    rememberViewModelStoreOwner(LocalView.current.parent as ComposeView) {
        GifBottomSheet(
            viewModel = viewModel(),
            gifSettings = currentSettings,
            gifListener = onGifSelected,
            state = rememberModalBottomSheetState(),
            visible = true,
            onDismissRequest = onDismiss
        )
    }
}
