/*
 * Forwards each share menu action (fave, delete, subscribe, unsubscribe or share) to the matching
 * PostActionsDelegate method. Each call passes the same post or user id and returns the delegate's
 * result.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class PostShareMenuCallback(private val postActionsDelegate: PostActionsDelegate) : PostShareMenuDelegate.Callback {
  override fun onFave(postId: Int) = postActionsDelegate.favePost(postId)
  override fun onDelete(postId: Int) = postActionsDelegate.deletePost(postId)
  override fun onSubscribe(userId: Int) = postActionsDelegate.subscribeAuthor(userId)
  override fun onUnsubscribe(userId: Int) = postActionsDelegate.unsubscribeAuthor(userId)
  override fun onShare(postId: Int) = postActionsDelegate.sharePost(postId)
}
