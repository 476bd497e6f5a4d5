/*
 * Applies a new hidden-post set: the items manager rebuilds its post list items, then the full
 * rebuilt item list is republished to model.items.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.delegate.postHide.PostHideDelegate

class PostHideDelegateCallback(
    val model: SearchHashtagModel
) : PostHideDelegate.Callback {
    override fun invoke(hiddenPosts: PostHideDelegate.HiddenPosts) {
        model.itemsManager.apply {
            this.hiddenPosts = hiddenPosts
            updatePostListItems()
        }
        model.items.value = model.itemsManager.getAllItems()
    }
}
