/*
 * Implements the share menu callback by passing each post id unchanged to the same-named method of
 * model.postActionsDelegate. Every share-menu choice is handled there, and this class adds no
 * state or checks.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class PostShareMenuCallback(
    private val model: HomeChildModel
) : PostShareMenuDelegate.Callback {
    override fun favePost(id: Int) {
        model.postActionsDelegate.favePost(id)
    }

    override fun deletePost(id: Int) {
        model.postActionsDelegate.deletePost(id)
    }

    override fun subscribeAuthor(id: Int) {
        model.postActionsDelegate.subscribeAuthor(id)
    }

    override fun unsubscribeAuthor(id: Int) {
        model.postActionsDelegate.unsubscribeAuthor(id)
    }

    override fun sharePost(id: Int){
        model.postActionsDelegate.sharePost(id)
    }
}
