/*
 * Forwards each share-menu choice for an id to the matching PostActionsDelegate action, with no
 * checks or state of its own. The subscribe choice passes the same id to subscribeAuthor.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class PostShareMenuCallback(
    private val postActionsDelegate: PostActionsDelegate
) : PostShareMenuDelegate.Callback {
    override fun onFavoriteClick(id: Int) {
        postActionsDelegate.favePost(id)
    }

    override fun onShareClick(id: Int) {
        postActionsDelegate.sharePost(id)
    }

    override fun onReportClick(id: Int) {
        postActionsDelegate.reportPost(id)
    }

    override fun onHideClick(id: Int) {
        postActionsDelegate.hidePost(id)
    }

    override fun onSubscribeClick(id: Int) {
        postActionsDelegate.subscribeAuthor(id)
    }
}
