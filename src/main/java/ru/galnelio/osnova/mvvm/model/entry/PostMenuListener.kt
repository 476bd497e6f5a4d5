/*
 * Maps PostMenuView actions on the opened post to EntryModel: comments scroll the list, views
 * navigate through PostViewsNavigation in a coroutine, and favorites, gift and share act on
 * model.entryId.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView

class PostMenuListener(private val model: EntryModel) : PostMenuView.Listener {

    override fun onCommentsClick() {
        model.scrollToNewComments()
    }

    override fun onViewsClick() {
        // PostViewsNavigation is invoked inside a viewModelScope coroutine rather than directly in
        // the click callback.
        model.viewModelScope.launch { PostViewsNavigation(model).invoke() }
    }

    override fun onFavoritesClick() {
        model.onFavoriteClicked(model.entryId)
    }

    override fun onGiftClick() {
        model.onAuthorGiftClicked(model.entryId)
    }

    override fun onShareClick() {
        model.onPostShareClicked(model.entryId, PostShareMenuDelegate.Place.DETAIL)
    }
}
