package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

/**
 *  Слушатель долгого нажатия на медиа-элемент.
 */
internal class ProfileFavoritesMediaClickListener(
        private val model: ProfileFavoritesModel
) : MediaLongClickListener {
    override fun onLongClick(item: MediaItem?) {
        // The callback returns at once, and a null item is forwarded unchanged.
        model.viewModelScope.launch {
            model.mediaClicks.emit(item)
        }
    }
}
