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
    override fun onMediaLongClick(item: MediaItem) {
        // The callback returns at once; the item goes out on the model's media flow.
        model.viewModelScope.launch {
            model.mediaFlow.emit(item)
        }
    }
}
