/*
 * Forwards each share-menu choice, with its entry id, straight to the model's post actions
 * delegate, so the share menu and post actions share one implementation. Every call is synchronous
 * and launches no coroutine here.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

class PostShareMenuDelegateCallback(private val entryModel: EntryModel) : PostShareMenuDelegate.Callback {
  override fun onFavePost(entryId: Int) {
    entryModel.postActionsDelegateImpl.favePost(entryId)
  }

  override fun onSharePost(entryId: Int) {
    entryModel.postActionsDelegateImpl.sharePost(entryId)
  }

  override fun onDeletePost(entryId: Int) {
    entryModel.postActionsDelegateImpl.deletePost(entryId)
  }

  override fun onSubscribeAuthor(entryId: Int) {
    entryModel.postActionsDelegateImpl.subscribeAuthor(entryId)
  }

  override fun onUnsubscribeAuthor(entryId: Int) {
    entryModel.postActionsDelegateImpl.unsubscribeAuthor(entryId)
  }
}
