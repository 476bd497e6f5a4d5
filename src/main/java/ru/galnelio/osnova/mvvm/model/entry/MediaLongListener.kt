/*
 * Turns a long press on a media item into a navigation event: the model's provider builds nav
 * directions for the item, and any result is sent through navigationEventBus from viewModelScope.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

class MediaLongListener(private val model: EntryModel) : MediaLongClickListener {

    override fun onMediaLongClick(item: MediaItem) {
        item?.let {
            val args = model.mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item)
            // A null result from the provider means nothing is sent, so the long press does
            // nothing.
            if (args != null) {
                model.viewModelScope.launch {
                    model.navigationEventBus.navigate(ScreenData.ByNavDirections(args))
                }
            }
        }
    }
}
