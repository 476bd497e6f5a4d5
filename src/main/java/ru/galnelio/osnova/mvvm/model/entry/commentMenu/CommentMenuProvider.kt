/*
 * Builds the context menu for one comment from locally stored post and comment data. init must run
 * first: it starts a coroutine on the app scope that loads the post and sets isSubsiteOwner, and
 * provide reads that flag and throws while it is still null. provide then loads the comment,
 * derives flags from it and from the signed-in user, and adds one OsnovaMenu.Item for each action
 * that applies. Finally it sorts the items by their order value and returns null when nothing
 * applies.
 */
package ru.galnelio.osnova.mvvm.model.entry.commentMenu

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.color.Color
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ext.isVisibleComment
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class CommentMenuProvider @Inject constructor(
    private val appScope: CoroutineScope,
    private val auth: Auth,
    private val commentsRepo: CommentsRepo,
    private val entriesRepo: EntriesRepo,
    private val flavorConfiguration: FlavorConfiguration,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) {

    /**
     * Null until the coroutine started by init has finished. After that it is true only when the
     * user is logged in and their id matches the post's subsite id. It can be set only inside this
     * class.
     */
    var isSubsiteOwner: Boolean? = null
        private set


    // Call this function in its ViewModel init, it needed to work properly
    fun init(id: Int, subsiteUrl: String?) {
        // Runs asynchronously, so a provide call made right after init can still see null and
        // throw. A failed lookup is caught by runCatching and treated like a missing post, which
        // gives false.
        appScope.launch {
            val entry = runCatching { entriesRepo.dao.getEntryPojo(id) }.getOrNull()

            isSubsiteOwner = if (entry != null) {
                auth.isLoggedIn() && auth.getUserId() == entry.subsite?.id
            } else {
                false
            }
        }
    }

    /**
     * Returns null when the comment is not in the local database or when no item qualifies;
     * otherwise it returns a list sorted ascending by order. isAnyChildrenHidden chooses expand
     * over collapse for the branch item, and hiddenComment can suppress the pin actions.
     */
    suspend fun provide(commentId: Long, isAnyChildrenHidden: Boolean, hiddenComment: CommentPOJO?): MutableList<OsnovaMenu.Item>? {
        val items: MutableList<OsnovaMenu.Item> = mutableListOf()

        // Fails immediately instead of assuming an ownership value when init has not completed.
        val isOwner: Boolean = isSubsiteOwner
            ?: throw Exception("CommentMenuProvider.init must be called with post id on initializing container view model")

        val comment = commentsRepo.commentsDao.getCommentPojo(commentId) ?: return null
        comment.apply {
            val author = comment.author

            val notMyComment = comment.authorId != auth.getUserId()
            // These nullable flags count as set only when exactly true, so null behaves like
            // false.
            val ignored = isIgnored == true
            val favorited = isFavorited == true
            val isPinned = comment.isPinned == true
            val leafNode = comment.hasBranch == true
            val hasReactions = comment.reactionCounter.any {
                it.count > 0
            }
            val donated = comment.donation?.amount.intOrZero() > 0

            // A nonzero date whose decimal string is shorter than the current millisecond clock is
            // treated as seconds and scaled to milliseconds. For example, a 10-digit value checked
            // against a 13-digit clock is multiplied by 1000. A null or zero date becomes 0.
            var time = if (((date ?: 0) != 0L) && ((date
                    ?: 0).toString().length < System.currentTimeMillis().toString().length)
            ) {
                date?.times(1000) ?: 0L
            } else {
                date ?: 0L
            }

            // A zero time counts as recent, so an undated comment keeps the edit action for its
            // author. Otherwise the age must be under longTimeoutMillis; with a limit of 600000
            // ms, a comment 300000 ms old qualifies and one 900000 ms old does not.
            val isRecentComment = (time == 0L) || (System.currentTimeMillis() - time < flavorConfiguration.longTimeoutMillis)

            // If any of these four conditions holds, the menu stops after the branch items below.
            // Such a comment can still be expanded or collapsed but offers no other action.
            val someChecksSeemToBeFalse =
                (comment.isRemoved == true)
                        || comment.isVisibleComment()
                        || author?.isRemovedByUserRequest == true
                        || author?.isFrozen == true

            // True only when another comment is passed and its id differs. A null hiddenComment,
            // or the same comment, leaves pinning available.
            val hiddenCommentDifferent: Boolean = hiddenComment != null && hiddenComment.commentId != comment.commentId


            // hasBranch decides whether a branch item is offered at all. The hidden-children state
            // then picks between expand and collapse, and both use the same id.
            if (leafNode) {
                if (isAnyChildrenHidden) {
                    items.add(
                        OsnovaMenu.Item(
                            6,
                            R.drawable.osnova_theme_ic_arrow_long_down,
                            R.string.action_expand_branch,
                            order = CommentMenuItemOrder.UN_HIDE_BRANCH.order
                        )
                    )
                } else {
                    items.add(
                        OsnovaMenu.Item(
                            6,
                            R.drawable.osnova_theme_ic_arrow_long_up,
                            R.string.action_collapse_branch,
                            order = CommentMenuItemOrder.HIDE_BRANCH.order
                        )
                    )
                }
            }
            // Returns null instead of an empty list, matching the final return.
            if (someChecksSeemToBeFalse) return if (items.isEmpty()) null else items

            items.add(
                OsnovaMenu.Item(
                    1,
                    R.drawable.osnova_theme_ic_link_copy,
                    R.string.action_copy_link,
                    order = CommentMenuItemOrder.COPY_LINK.order
                )
            )

            // Editing needs both conditions: the current user wrote the comment and the recency
            // check above passed.
            if (isRecentComment && !notMyComment)
                items.add(
                    OsnovaMenu.Item(
                        9,
                        R.drawable.osnova_theme_ic_comment_edit_outline,
                        R.string.action_edit,
                        order = CommentMenuItemOrder.EDIT.order
                    )
                )

            // Exactly one bookmark item is always added, and both variants share one id. The
            // filled variant is tinted with the current dynamic accent color.
            if (favorited) items.add(
                OsnovaMenu.Item(
                    5,
                    R.drawable.osnova_theme_ic_entry_feed_bookmark_filled,
                    R.string.favorite_remove_2,
                    iconTint = Color.Raw(dynamicColors.getPrototype(dynamicColors.variant).accent),
                    order = CommentMenuItemOrder.REMOVE_FROM_BOOKMARKS.order
                )
            ) else items.add(
                OsnovaMenu.Item(
                    5,
                    R.drawable.osnova_theme_ic_bookmark_2,
                    R.string.favorite_add,
                    order = CommentMenuItemOrder.ADD_TO_BOOKMARKS.order
                )
            )

            // Report and block or unblock appear only on other users' comments, and the block item
            // uses the negative color resources.
            if (notMyComment) {
                items.add(
                    OsnovaMenu.Item(
                        3,
                        R.drawable.osnova_theme_ic_flag_outline,
                        R.string.action_report,
                        order = CommentMenuItemOrder.COMPLAINT.order
                    )
                )
                if (!ignored) {
                    items.add(
                        OsnovaMenu.Item(
                            4,
                            R.drawable.ic_ban_outline,
                            R.string.action_block,
                            iconTint = Color.Resource(R.color.icon_negative),
                            textColor = Color.Resource(R.color.text_negative),
                            order = CommentMenuItemOrder.HIDE.order
                        )
                    )
                } else {
                    items.add(
                        OsnovaMenu.Item(
                            4,
                            R.drawable.ic_unban_outline,
                            R.string.action_unblock,
                            order = CommentMenuItemOrder.UN_HIDE.order
                        )
                    )
                }
            }

            if (!text.isNullOrEmpty()) {
                items.add(
                    OsnovaMenu.Item(
                        2,
                        R.drawable.osnova_theme_ic_copy2,
                        R.string.action_copy_text,
                        order = CommentMenuItemOrder.COPY_TEXT.order
                    )
                )
            }

            // Pinning is offered to the subsite owner only for top-level comments (level 0). The
            // pinned state chooses between unpin and pin, which carry different ids.
            if (isOwner && level == 0 && !hiddenCommentDifferent) {
                if (isPinned) {
                    items.add(
                        OsnovaMenu.Item(
                            11,
                            R.drawable.osnova_theme_ic_comment_unpin,
                            R.string.action_unpin,
                            order = CommentMenuItemOrder.UNPIN.order
                        )
                    )
                } else {
                    items.add(
                        OsnovaMenu.Item(
                            10,
                            R.drawable.osnova_theme_ic_comment_pin,
                            R.string.action_pin,
                            order = CommentMenuItemOrder.PIN.order
                        )
                    )
                }
            }

            // The owner can delete any comment that reached this point, including other users'
            // comments. The branch delete is added only when hasBranch is true.
            if (isOwner) {
                items.add(
                    OsnovaMenu.Item(
                        19,
                        R.drawable.osnova_theme_ic_delete,
                        R.string.action_remove,
                        order = CommentMenuItemOrder.DELETE_SINGLE_COMMENT.order
                    )
                )
                if (leafNode)
                    items.add(
                        OsnovaMenu.Item(
                            20,
                            R.drawable.delete_thread_outline,
                            R.string.action_remove_branch,
                            order = CommentMenuItemOrder.DELETE_BRANCH.order
                        )
                    )
            }

            if (hasReactions) {
                items.add(
                    OsnovaMenu.Item(
                        0,
                        R.drawable.osnova_theme_ic_like,
                        R.string.action_reactions,
                        order = CommentMenuItemOrder.REACTIONS.order
                    )
                )
            }

            if (donated) {
                items.add(
                    OsnovaMenu.Item(
                        21,
                        R.drawable.ic_rouble_outline,
                        R.string.action_donations,
                        order = CommentMenuItemOrder.DONATIONS.order
                    )
                )
            }

            // Items were added in the order of the checks, so sorting by the CommentMenuItemOrder
            // values sets the displayed order. sortBy is stable, so items with equal order keep
            // their insertion order.
            items.sortBy { it.order }
        }

        return if (items.isEmpty()) null else return items
    }

}
