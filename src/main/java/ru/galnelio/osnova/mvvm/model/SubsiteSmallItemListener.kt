/*
 * Forwards each DiscoverySubsiteV2SmallListItem listener event to the matching
 * ItemsManagerCustomCallback method and passes the row position unchanged. Item clicks map to
 * onPageChanged with the position as id, and subscribe clicks pass tag as name. The subscribe,
 * new-posts and favorite events hand their completion callback through untouched, while selection
 * toggles carry no callback.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem

class SubsiteSmallItemListener(private val customCallback: SubsitesByTagModel.ItemsManagerCustomCallback) : DiscoverySubsiteV2SmallListItem.Listener {
    override fun onItemClick(position: Int) {
        customCallback.onPageChanged(id = position)
    }

    override fun onSubscribeToNewPostsClick(
        position: Int, subscribe: Boolean,
        callback: (succeeded: Boolean) -> Unit
    ) {
        customCallback.onSubsiteSubscribeNewPosts(position = position, subscribe = subscribe,
            onComplete = callback)
    }


    override fun onSubscribeClick(
        position: Int, tag: String, subscribe: Boolean,
        callback: (succeeded: Boolean) -> Unit
    ) {
        customCallback.onSubsiteSubscribe(position = position, name = tag,
            subscribe = subscribe, onComplete = callback)
    }

    override fun onFavoriteClick(position: Int, favorite: Boolean, callback: (succeeded: Boolean) -> Unit) {
        customCallback.onSubsiteChangeFavoriteState(position = position, favorite = favorite,
            onComplete = callback)
    }

    override fun onSelectToggle(position: Int, selected: Boolean) {
        customCallback.onSubsiteSelected(position = position, selected = selected)
    }
}
