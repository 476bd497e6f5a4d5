/*
 * State of the GIF screen: Loading, or Featured with its list items and an optional banner that
 * pairs a message with button text.
 */
package ru.galnelio.osnova.mvvm.gif.model

import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text

sealed interface GifState {
    data object Loading: GifState
    data class Featured(
        val items: ImmutableList<GifItem>,
        val bannerState: BannerState?
    ): GifState {
        data class BannerState(
            val text: Text.Plain,
            val buttonText: Text.Plain
        )
    }
}
