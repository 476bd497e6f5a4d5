package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView

class PostMenuListener(private val model: EntryModel) : PostMenuView.Listener {

    override fun onCommentsClick() {
        // Does nothing when the entry, its subsite or the subsite id is null.
        model.entry?.subsite?.id?.let { siteId ->
            model.onGiftClicked(siteId)
        }
    }

    override fun onViewsClick() {
        model.scrollToFirstNewComment()
    }

    override fun onFavoritesClick() {
        model.sharePost(model.entryId, PostShareMenuDelegate.Place.ISLAND)
    }

    override fun onGiftClick() {
        model.faveEntry(model.entryId)
    }

    override fun onShareClick() {
        model.onPostViewsClicked()
    }
}
