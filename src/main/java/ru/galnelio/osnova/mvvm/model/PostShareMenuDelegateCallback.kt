/*
 * Routes each share-menu click to the matching postActionsDelegate call, passing the post id
 * unchanged; it holds no state of its own beyond the model reference.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class PostShareMenuDelegateCallback(
    val model: SearchHashtagModel
) : PostShareMenuDelegate.Callback {
    override fun onShareClicked(postId: Int) {
        model.postActionsDelegate.sharePost(postId)
    }

    override fun onCopyLinkClicked(postId: Int) {
        model.postActionsDelegate.copyPostLink(postId)
    }

    override fun onReportClicked(postId: Int) {
        model.postActionsDelegate.reportPost(postId)
    }

    override fun onSaveClicked(postId: Int) {
        model.postActionsDelegate.savePost(postId)
    }

    override fun onHideClicked(postId: Int) {
        model.postActionsDelegate.hidePost(postId)
    }
}
