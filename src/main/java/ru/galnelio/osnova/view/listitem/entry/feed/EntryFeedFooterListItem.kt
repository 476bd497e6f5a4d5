/*
 * Builds the recycler-list item for the footer of one entry card in a feed: counters menu,
 * reactions, the popular comment, the repost count and a click on the whole card. The adapter
 * calls createViewHolder and bindViewHolder for a full bind; calculatePayloads and handlePayloads
 * cover a changed entry. Both paths end in bindFooter, which reads the current entry and turns
 * clicks into Listener calls. The menu listener and the click lambdas read the mutable entry when
 * clicked, so they follow the entry swapped in by a payload update.
 */
package ru.galnelio.osnova.view.listitem.entry.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.extentions.longOrZero
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.player.PlayableAvatarViewHolder
import ru.galnelio.feature_avatar.player.PlayableView
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_post.ui.component.RepostCountState
import ru.galnelio.feature_reaction.ktx.applyDonatedReaction
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.osnova.databinding.ListitemEntryFeedFooterBinding
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

/**
 * entry is a var because a ChangedEntry payload replaces it on this same item, which the view
 * holder still uses.
 */
data class EntryFeedFooterListItem(
    var entry: EntryPojoMini,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val reactionUiMapper: ReactionUiMapper,
    private val avatarProvider: AvatarProvider,
    private val isCommentAnimatedAvatarAvailable: Boolean,
    private val isMelteZoButtonAvailable: Boolean,
    private val listener: Listener
) : ListItem {
    /**
     * Compares every constructor property, the listener included, so two items for the same entry
     * are equal only if they share the same collaborators.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryFeedFooterListItem) return false
        if (entry != other.entry) return false
        if (dynamicColors != other.dynamicColors) return false
        if (reactionUiMapper != other.reactionUiMapper) return false
        if (avatarProvider != other.avatarProvider) return false
        if (isCommentAnimatedAvatarAvailable != other.isCommentAnimatedAvatarAvailable) return false
        if (isMelteZoButtonAvailable != other.isMelteZoButtonAvailable) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * Payload that carries the new entry from calculatePayloads to updateWithChangedEntry.
     */
    data class ChangedEntry(val value: EntryPojoMini) : ChangedPayload

    /**
     * Pairs a fixed constant with the entry id, so one entry keeps the same uid across list
     * updates.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-141903020, entry.entryId.toLong())

    /**
     * The cast assumes the differ compares this item only with another EntryFeedFooterListItem;
     * any other type throws ClassCastException.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> = PayloadResultBuilder().let { result ->
        val item = newItem as EntryFeedFooterListItem
        // Any difference in entry gives a single Change payload with the whole new entry, not one
        // payload per field.
        if (entry != item.entry) {
            result.addResult(PayloadResult.Change(ChangedEntry(item.entry)))
        }
        // With equal entries the list has just IsContentEquals, so an empty result is never
        // returned.
        if (result.results.isEmpty())
            result.addResult(PayloadResult.IsContentEquals)
        result.results
    }

    /**
     * Inflates without attaching to parent; the RecyclerView attaches the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            binding = ListitemEntryFeedFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener = listener
        )
    }

    /**
     * Flattens the payload batches into one list and sends ChangedEntry payloads to
     * updateWithChangedEntry.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean =
        handlePayloads(holder as ViewHolder, payloads.flatten()) {
            changeHandlers.add(
                ChangedEntry::class to PayloadResultHandler.ChangeHandler(this@EntryFeedFooterListItem::updateWithChangedEntry)
            )
        }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bindFooter(holder as ViewHolder)

    /**
     * Takes the new entry before the rebind, so bindFooter and later clicks use the new data;
     * returns true because the payload is fully applied.
     */
    private fun updateWithChangedEntry(holder: ViewHolder, payload: ChangedPayload): Boolean {
        entry = (payload as ChangedEntry).value
        bindFooter(holder)
        return true
    }

    /**
     * Rebinds every part of the footer from entry, so calling it twice with the same entry gives
     * the same views.
     */
    private fun bindFooter(holder: ViewHolder) {
        // Reactions
        val entryReactions = reactionUiMapper.mapAll(entry.reactionCounters)

        // Without a donation the amount is 0 and isOwn is false; without an author the donated
        // reaction is marked unavailable.
        val reactions = entryReactions.applyDonatedReaction(
            amount = entry.donation?.amount.intOrZero(),
            isOwn = entry.donation?.isDonated.booleanOrFalse(),
            isAvailable = entry.author?.isDonationsEnabled.booleanOrFalse()
        )

        // Normal footer menu
        holder.binding.footer.let { postMenuView ->
            val data = PostMenuView.Data(
                views = PostMenuView.Data.Views(
                    count = entry.counters?.views.intOrZero(),
                    onlineCount = entry.counters?.online.intOrZero()
                ),
                comments = PostMenuView.Data.Comments(
                    isEnabled = entry.isCommentsEnabled,
                    count = entry.counters?.comments.intOrZero(),
                    newCount = entry.counters?.comments.intOrZero() - entry.commentsSeenCount?.count.intOrZero(),
                    dynamicColors = dynamicColors
                ),
                favorites = PostMenuView.Data.Favorites(
                    count = entry.counters?.favorites.intOrZero(),
                    isAddedToFavorite = entry.isFavorited
                ),
                gift = PostMenuView.Data.Gift(
                    isAvailable = isMelteZoButtonAvailable
                )
            )
            // newCount is total comments minus seen comments, with null for 0: 12 comments and 9
            // seen give 3.
            postMenuView.bindData(data)
        }
        // The same postMenuListener instance is set on each bind; it reads entry only when
        // clicked.
        holder.binding.footer.listener = postMenuListener

        // Reaction callbacks
        holder.binding.reactionsLayout.let { reactionsView ->
            val callbacks = ReactionCallbacks(
                onReactionClicked = FooterReactionHandler(1),
                onDonationClicked = { listener.onDonationRequested(entry.entryId) },
                onDonationLongClicked = { listener.onDonationRequested(entry.entryId) }
            )
            // Handler 1 sends plain clicks to onReactionClick; a click or long click on the
            // donation goes to onDonationRequested.
            reactionsView.setCallbacks(callbacks)
        }

        // Popular comment
        holder.binding.popularCommentView.let { popularCommentView ->
            val commentEntry = entry
            val popularCommentText = commentEntry.popularCommentText
            // A missing comment id becomes 0, and missing avatar fields become empty strings.
            val popularCommentId = commentEntry.popularCommentId.longOrZero()
            val popularCommentAvatarUuid = commentEntry.popularCommentAvatarUuid.orEmpty()
            val popularCommentAvatarType = commentEntry.popularCommentAvatarType.orEmpty()
            // The popular comment is shown only when its text is not null; the avatar and click
            // are set only in that case.
            popularCommentView.isVisible = popularCommentText != null
            if (popularCommentText != null) {
                val avatar = avatarProvider.createAvatarFromUrls(
                    popularCommentAvatarUuid,
                    popularCommentAvatarType,
                    isCommentAnimatedAvatarAvailable
                )
                popularCommentView.setText(popularCommentText)
                popularCommentView.setAvatar(avatar)
                // The debounced click sends the entry id and the comment id taken from this bind.
                popularCommentView.setDebounceOnClickListener {
                    listener.onCommentClicked(commentEntry.entryId, popularCommentId)
                }
            }
        }

        // Post reposts
        holder.binding.repostCountView.let { repostCountView ->
            val repostEntry = entry
            // Missing counters count as 0 reposts, which hides the repost view.
            val repostCount = repostEntry.counters?.reposts.intOrZero()
            val areRepostsVisible = repostCount > 0
            repostCountView.isVisible = areRepostsVisible
            if (areRepostsVisible) {
                // Picks the plural form for repostCount from the post_reposts_plural string array
                // and wraps it as plain text.
                val repostsText = repostCountView.context.resources.getStringArray(R.array.post_reposts_plural).let { options ->
                    createPlain(repostCount.plural(options, null, true))
                }
                repostCountView.setContent(RepostCountState(text = repostsText))
                repostCountView.setOnClickListener {
                    listener.onRepostsClick(id = repostEntry.entryId)
                }
            }
        }

        // Reactions
        holder.binding.reactionsLayout.setReactions(
            commentId = entry.entryId.toLong(),
            reactions = reactions
        )

        // Runs last and sets the card's click tag and the entry click for this entry.
        holder.bindItemView(entry.entryId, entry.inAppTagName)
    }

    /**
     * Also serves the clickable-row and playable-avatar roles for its RecyclerView.
     */
    class ViewHolder(
        val binding: ListitemEntryFeedFooterBinding,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(binding.root),
        OsnovaRecyclerView.Clickable,
        PlayableAvatarViewHolder {

        /**
         * Stays null until bindItemView runs, so a click before the first bind does nothing.
         */
        private var entryClick: (() -> Unit)? = null

        init {
            // Stores the holder as the item view's plain tag, apart from the keyed tag that
            // bindItemView sets.
            itemView.tag = this
        }

        /**
         * Reads the keyed tag set by bindItemView; before that call the tag is null and the cast
         * to Int throws.
         */
        override val tag: Int get() {
            return itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as Int
        }

        override fun onClick() {
            entryClick?.invoke()
        }

        /**
         * Makes the card tag and the click lambda for one entry; the lambda keeps entryId and
         * repoTag from this call.
         */
        fun bindItemView(entryId: Int, repoTag: String) {
            // Objects.hash with one argument gives 31 plus the value's hash, so entryId 5 gives
            // the tag 36.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId))
            entryClick = {
                listener.onEntryClick(EntryObject(EntryKey(entryId, repoTag), Action.NONE, null))
            }
        }

        /**
         * Exposes the popular comment's avatar view so animated-avatar playback can reach it
         * through the holder.
         */
        override val playableView: PlayableView
            get() = binding.popularCommentView.getPlayableAvatarView()
    }

    /**
     * Built once per item during construction; each callback reads the current entry when it is
     * called.
     */
    private val postMenuListener = object : PostMenuView.Listener {
        // Opens the same entry as a card click, but asks it to scroll to the comments.
        override fun onCommentsClick() {
            listener.onEntryClick(
                EntryObject(
                    EntryKey(entry.entryId, entry.inAppTagName),
                    Action.SCROLL_TO_COMMENTS,
                    null
                )
            )
        }

        override fun onFavoritesClick() {
            listener.onBookmarkClick(id = entry.entryId)
        }

        // The gift button leads to the same donation request as the donation reaction.
        override fun onGiftClick() {
            listener.onDonationRequested(entry.entryId)
        }

        override fun onShareClick() {
            listener.onPostShareMenu(id = entry.entryId)
        }

        override fun onViewsClick() {
            listener.onViewsStatisticClicked(entry.entryId)
        }
    }

    /**
     * The constructor id picks the route: 1 passes the clicked reaction id to onReactionClick for
     * the current entry.
     */
    private inner class FooterReactionHandler(
        private val id: Int
    ) : (Int) -> Unit {
        override fun invoke(reactionId: Int) {
            when (id) {
                1 -> listener.onReactionClick(entry.entryId, reactionId)
                2 -> listener.onDonationRequested(entry.entryId)
            }
        }
    }

    /**
     * Gets every user action from the footer; each call passes ids from the entry bound when the
     * action happens.
     */
    interface Listener {
        fun onEntryClick(entry: EntryObject?)

        fun onViewsStatisticClicked(postId: Int)

        fun onBookmarkClick(id: Int)

        fun onDonationRequested(entryId: Int)

        fun onPostShareMenu(id: Int)

        fun onReactionClick(entryId: Int, reactionId: Int)

        fun onCommentClicked(entryId: Int, commentId: Long)

        fun onRepostsClick(id: Int)
    }
}
