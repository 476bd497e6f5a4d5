/*
 * Turns model input into list data or data sources for messenger channels, subsite comments and
 * subsite entries, with [caseIndex] choosing the branch and [owner] cast to the type that branch
 * expects. Cases 1 and 3 map the incoming pojo list into list items, store them in the owner's
 * items manager, rebuild the full list and publish it through itemsLiveData. Case 0 hands its list
 * to a background coroutine, while cases 2 and 4 ignore the argument and return a data source for
 * their loader. An owner or argument of the wrong type for the chosen case fails with
 * ClassCastException.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.galnelio.core_common.extentions.orFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ext.isHeaderMarked
import ru.galnelio.osnova.ext.toHeaderAdditionalTextState
import ru.galnelio.osnova.view.listitem.CommentProfileSectionListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

/**
 * Transformation shared by several models; [caseIndex] selects which one runs on [owner].
 */
class ModelTransformFunction(
    val owner: Any?,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        var param = p1
        when (caseIndex) {
            0 -> {
                val model = owner as MessengerChannelsModel
                val items = param as List<*>
                // The launch uses viewModelScope, so the work is cancelled when the model is
                // cleared; the IO dispatcher keeps it off the main thread.
                model.viewModelScope.launch(
                    Dispatchers.IO,
                    block = `MessengerChannelsModel$modelItems$1$1`(items, null, model)
                        as suspend CoroutineScope.() -> Unit
                )
                // Returns at once without waiting for the launched block, so the caller gets the
                // manager's items as they stand now.
                return model.itemsManager.items
            }
            1 -> {
                val model = owner as SubsiteCommentsModel
                val comments = param as List<CommentProfilePojo>
                val itemsManager = model.itemsManager
                val list = ArrayList<ListItem>()
                // Each pojo can expand into several items, since createItems adds a whole
                // collection for one comment profile.
                for (pojo in comments) {
                    list.addAll(
                        CommentProfileSectionListItem.createItems(
                            pojo,
                            itemsManager.commentProfileListener,
                            model.colorResources,
                            model.reactionUiMapper
                        )
                    )
                }
                // toList stores a separate copy, so the local buffer is not shared with the
                // manager.
                itemsManager.comments = list.toList()
                val itemsLiveData = itemsManager.itemsLiveData
                // postValue queues the update for the main thread, which allows this branch to run
                // off it.
                itemsLiveData.postValue(itemsManager.buildItems())
                // Observers of the returned LiveData skip emissions equal to the previous list.
                return itemsLiveData.distinctUntilChanged()
            }
            2 -> {
                val loader = owner as SubsiteCommentsModel.DataLoader
                val commentsRepo = loader.commentsRepo
                // The argument is unused; the result is the DAO query for comments stored under
                // this loader's tag.
                return commentsRepo.commentsDao.getAllByTag(loader.tag)
            }
            3 -> {
                val model = owner as SubsiteEntriesModel
                val entries = param as List<EntryPojoMini>
                val itemsManager = model.itemsManager
                val list = ArrayList<ListItem>()
                val auth = model.auth
                // Every entry yields exactly three items, header, content and footer, so two
                // entries give six list items.
                for (entry in entries) {
                    val author = entry.author
                    val subsite = entry.subsite
                    // The seventh header argument is left at its default value
                    val header = PostFeedHeaderListItem(
                        entry.id,
                        entry.subsiteId,
                        author?.id ?: 0,
                        auth.userId.isEqualOrFalse(author?.id),
                        entry.toHeaderAdditionalTextState(),
                        author != null && author.isVerified,
                        avatarProvider = model.avatarProvider,
                        subsiteAvatarUrl = subsite?.avatarUrl,
                        subsiteAvatarBackground = subsite?.avatarBackground,
                        title = entry.title,
                        isAuthorSubscribed = author?.isSubscribed,
                        subsiteName = subsite?.name,
                        date = entry.date ?: 0L,
                        dateEdited = entry.dateEdited ?: 0L,
                        authorName = author?.name ?: "",
                        authorLabel = author?.label,
                        authorAvatarUrl = author?.avatarUrl,
                        authorAvatarBackground = author?.avatarBackground,
                        badgeCache = model.badgeCache,
                        isPinned = entry.isPinned,
                        playerControls = model.playerControls,
                        audioUrl = entry.audioUrl,
                        hasAudio = entry.hasAudio,
                        isHeaderMarked = entry.isHeaderMarked(),
                        listener = itemsManager.entryListener
                    )
                    val content = EntryFeedContentListItem(
                        entry,
                        model.gson,
                        itemsManager.entryListener,
                        model.auth,
                        model.colorResources,
                        false,
                        model.editorialNoteProvider
                    )
                    // Deleted or hidden entries get the empty footer rather than the full reaction
                    // and subscription footer.
                    val footer: ListItem = if (!entry.isDeleted && !entry.isHidden) {
                        EntryFeedFooterListItem(
                            entry,
                            model.colorResources,
                            model.reactionUiMapper,
                            model.avatarProvider,
                            author?.isSubscribed.orFalse(),
                            author?.canSubscribe.orFalse() && auth.userId != author?.id,
                            itemsManager.entryListener
                        )
                    } else {
                        // The wrapper receives the same entryListener the other items of this
                        // entry use.
                        EmptyPostFeedFooterListItem(
                            entry,
                            `SubsiteEntriesModel$InternalItemsManager$setEntries$1$getPostFooterListItem$1`(
                                itemsManager.entryListener
                            )
                        )
                    }
                    list.addAll(listOf(header, content, footer))
                }
                // setAll replaces the manager's entries with this batch, using a helper from the
                // shared list extensions.
                itemsManager.entries.setAll(list)
                val itemsLiveData = itemsManager.itemsLiveData
                // LiveData.setValue must run on the main thread, unlike the postValue in case 1,
                // and it updates the value before the return.
                itemsLiveData.value = itemsManager.buildItems()
                // Unlike case 1, this LiveData is returned without distinctUntilChanged, so equal
                // lists still reach observers.
                return itemsLiveData
            }
            else -> {
                val loader = owner as SubsiteEntriesModel.DataLoader
                // The liveData builder starts its block on the IO dispatcher once the result gains
                // an active observer.
                return liveData(
                    Dispatchers.IO,
                    block = `SubsiteEntriesModel$DataLoader$set$loaderData$1$1`(loader, null)
                        as suspend LiveDataScope<Any?>.() -> Unit
                )
            }
        }
    }
}
