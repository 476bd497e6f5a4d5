/*
 * Shows an author's profile block in a RecyclerView list and updates parts of it in place when the
 * author changes. createViewHolder inflates the layout, and bindViewHolder pushes the whole Data
 * object and both listeners into the root AuthorBlockView. getChangePayload compares this item
 * with a newer one and writes each differing field into a Bundle under its own key. handlePayloads
 * then reads that Bundle, stores each value back into the shared Data object and refreshes only
 * the affected part of the view. Only fields set in the constructor take part in data-class
 * equality, so the two listeners must be assigned after construction.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemAuthorAboutBinding
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.AuthorBlockView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Equality and hashing use only data, because the listeners below are declared in the body and not
 * in the constructor.
 */
data class AuthorAboutListItem(
    private val data: AuthorBlockView.Data
) : OsnovaListItem {
    var listener: AuthorBlockView.Listener? = null
    var markdownDelegateClickListener: OsnovaTextView.MarkdownDelegateClickListener? = null

    private inner class ViewHolder(val binding: ListitemAuthorAboutBinding) :
        BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemAuthorAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        // The root of this binding is an AuthorBlockView, so the full Data object and both
        // listeners go to it directly.
        vh.binding.root.setData(data)
        vh.binding.root.setListener(listener)
        vh.binding.root.setMarkdownDelegateClickListener(markdownDelegateClickListener)
    }

    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ): Boolean {
        val vh = holder as ViewHolder
        // Only the first payload is read, and only when it is a Bundle; any other payload falls
        // through to the base handling.
        if (payloads.isNotEmpty() && (payloads.first() is Bundle)) {
            val payload = payloads.first() as Bundle
            val hasAvatar = payload.containsKey(PAYLOAD_AVATAR)
            val hasType = payload.containsKey(PAYLOAD_TYPE)
            val hasName = payload.containsKey(PAYLOAD_NAME)
            val hasIsPlus = payload.containsKey(PAYLOAD_IS_PLUS)
            val hasRating = payload.containsKey(PAYLOAD_RATING)
            val hasIsSubscribed = payload.containsKey(PAYLOAD_IS_SUBSCRIBED)
            val hasIsSubscribedNewPosts =
                payload.containsKey(PAYLOAD_IS_SUBSCRIBED_NEW_POSTS)
            val hasDescription = payload.containsKey(PAYLOAD_IS_DESCRIPTION)

            // Each present key overwrites the matching field of data, so a later full bind shows
            // the patched values too.
            if (hasAvatar) {
                data.avatar = payload.getString(PAYLOAD_AVATAR)
                vh.binding.root.loadAvatar(data.avatar)
            }

            // The type is stored before the rating and description are handled, so updateRating
            // and updateSummary below already get the new type. A type change on its own updates
            // no view.
            if (hasType) {
                data.type = payload.getInt(PAYLOAD_TYPE)
            }

            if (hasName) {
                data.name = payload.getString(PAYLOAD_NAME)
                vh.binding.root.setAuthorName(data.name)
            }

            if (hasIsPlus) {
                data.isPlus = payload.getBoolean(PAYLOAD_IS_PLUS)
                vh.binding.root.setPlusBadgeVisible(data.isPlus)
            }

            if (hasRating) {
                data.rating = payload.getLong(PAYLOAD_RATING)
                vh.binding.root.updateRating(data.rating, data.type)
            }

            if (hasIsSubscribed) {
                data.isSubscribed = payload.getBoolean(PAYLOAD_IS_SUBSCRIBED)
                // Both subscription flags are passed so the button reflects the combined state,
                // even when only one flag is in the payload.
                vh.binding.root.updateActionButton(
                    data.isSubscribed,
                    data.isSubscribedToNewPosts,
                    false
                )
            }

            if (hasIsSubscribedNewPosts) {
                data.isSubscribedToNewPosts = payload.getBoolean(PAYLOAD_IS_SUBSCRIBED_NEW_POSTS)
                vh.binding.root.updateActionButton(
                    data.isSubscribed,
                    data.isSubscribedToNewPosts,
                    true
                )
            }

            if (hasDescription) {
                data.description = payload.getString(PAYLOAD_IS_DESCRIPTION)
                vh.binding.root.updateSummary(data.description, data.type)
            }

            // hasType is left out, so a Bundle holding only the type key returns false even though
            // data.type was changed.
            return hasAvatar || hasName || hasIsPlus || hasRating || hasIsSubscribed ||
                    hasIsSubscribedNewPosts || hasDescription
        } else {
            return super.handlePayloads(holder, position, payloads)
        }
    }

    /**
     * Returns an empty Bundle when item is another kind of list item or when no field differs. The
     * values put in the Bundle are always taken from the newer item.
     */
    override fun getChangePayload(item: OsnovaListItem): Bundle {
        val bundle = Bundle()
        if (item is AuthorAboutListItem) {
            if (this.data.avatar != item.data.avatar) {
                bundle.putString(PAYLOAD_AVATAR, item.data.avatar)
            }

            if (this.data.type != item.data.type) {
                // Bundle cannot hold a null Int, so a null type is sent as -2. For example, if the
                // type changes from 1 to null, -2 is stored, and handlePayloads then sets
                // data.type to -2, not back to null.
                bundle.putInt(PAYLOAD_TYPE, item.data.type ?: -2)
            }

            if (this.data.name != item.data.name) {
                bundle.putString(PAYLOAD_NAME, item.data.name)
            }

            if (this.data.isPlus != item.data.isPlus) {
                bundle.putBoolean(PAYLOAD_IS_PLUS, item.data.isPlus)
            }

            if (this.data.rating != item.data.rating) {
                bundle.putLong(PAYLOAD_RATING, item.data.rating)
            }

            if (this.data.isSubscribed != item.data.isSubscribed) {
                bundle.putBoolean(PAYLOAD_IS_SUBSCRIBED, item.data.isSubscribed)
            }

            if (this.data.isSubscribedToNewPosts != item.data.isSubscribedToNewPosts) {
                bundle.putBoolean(PAYLOAD_IS_SUBSCRIBED_NEW_POSTS, item.data.isSubscribedToNewPosts)
            }

            if (this.data.description != item.data.description) {
                bundle.putString(PAYLOAD_IS_DESCRIPTION, item.data.description)
            }
        }

        return bundle
    }

    /**
     * Fixed view type for this row kind; it has to differ from the other list items' types, such
     * as 6 and 7 in this package.
     */
    override val viewType: Int get() {
        return 5
    }

    override fun toString(): String {
        return "AuthorAboutListItem(data=$data)"
    }

    companion object {
        /**
         * Each changeable field has its own key, and the same keys are used by getChangePayload
         * and handlePayloads.
         */
        private const val PAYLOAD_AVATAR = "payload_avatar"
        private const val PAYLOAD_TYPE = "payload_type"
        private const val PAYLOAD_NAME = "payload_name"
        private const val PAYLOAD_IS_PLUS = "payload_is_plus"
        private const val PAYLOAD_RATING = "payload_rating"
        private const val PAYLOAD_IS_SUBSCRIBED = "payload_is_subscribed"
        private const val PAYLOAD_IS_SUBSCRIBED_NEW_POSTS = "payload_is_subscribed_new_posts"
        private const val PAYLOAD_IS_DESCRIPTION = "payload_is_description"
    }
}
