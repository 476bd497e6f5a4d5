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
    override fun onLinkClick(url: String, linkType: OsnovaTextView.LinkType) {
        // The callback returns at once; the link goes out with its type.
        model.viewModelScope.launch {
            model.linkFlow.emit(Pair(url, linkType))
        }
    }
}
