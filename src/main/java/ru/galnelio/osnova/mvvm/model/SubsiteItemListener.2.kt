/*
 * Adapts DiscoverySubsiteV2ListItem events to the model's custom callback. An item click becomes a
 * page change keyed by adapter position, and a subscribe click passes the tag as name along with
 * its completion callback.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2ListItem

class SubsiteItemListener(private val customCallback: SubsitesByTagModel.ItemsManagerCustomCallback) : DiscoverySubsiteV2ListItem.Listener {
    override fun onItemClick(position: Int) {
        customCallback.onPageChanged(id = position)
    }

    override fun onSubscribeClick(
        position: Int, tag: String, subscribe: Boolean,
        callback: (Boolean) -> Unit
    ) {
        customCallback.onSubsiteSubscribe(position = position, name = tag,
            subscribe = subscribe, onComplete = callback)
    }
}
