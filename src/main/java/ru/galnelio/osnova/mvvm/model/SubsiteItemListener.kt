/*
 * Adapts DiscoverySubsiteV2SmallListItem taps to SubsiteInfoModel.CustomCallback. It forwards item
 * clicks and subscribe requests, passing the result callback through unchanged.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem

class SubsiteItemListener(private val customCallback: SubsiteInfoModel.CustomCallback) : DiscoverySubsiteV2SmallListItem.Listener {
    override fun onItemClick(subsiteId: Int) {
        customCallback.onSubsiteClick(subsiteId)
    }

    override fun onSubscribeClick(subsiteId: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
        customCallback.onSubsiteSubscribe(subsiteId, tag, subscribe, callback)
    }
}
