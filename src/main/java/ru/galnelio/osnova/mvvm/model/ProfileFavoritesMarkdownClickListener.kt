package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.widget.OsnovaTextView

/**
 *  Слушатель клика по OsnovaTextView с Markdown.
 */

internal class ProfileFavoritesMarkdownClickListener (
        private val model: ProfileFavoritesModel
) : OsnovaTextView.MarkdownDelegateClickListener {
    override fun onLinkClick(link: String?, type: OsnovaTextView.LinkType) {
        // The callback returns at once, and a null link is forwarded unchanged.
        model.viewModelScope.launch {
            model.linkClicks.emit(Pair(link, type))
        }
    }
}
