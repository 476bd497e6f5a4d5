/*
 * Shows the top of an entry as one RecyclerView item: a header view fed with the entry, repost,
 * likes, author and subsite fields, and a title text below it. A full bind passes all fields to
 * the header and rebuilds the title, turning the last word of editorial titles into a bitmap badge
 * span. When two items are diffed, getChangePayload packs a changed date or pin state into a
 * Bundle only if everything else matches, and handlePayloads applies that Bundle straight to the
 * existing holder's header.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryTopBinding
import ru.galnelio.osnova.ktx.spToPx
import ru.galnelio.osnova.ktx.spToPxInt
import ru.galnelio.osnova.ktx.toBitmapDrawable
import ru.galnelio.osnova.spans.EntryEditorialSpan
import ru.galnelio.osnova.util.helper.TypeFaceHelper
import ru.galnelio.osnova.view.widget.EntryTopView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class EntryTopListItem(
    private val entryId: Int?,
    private val entryType: Int?,
    private val entryTitle: String?,
    private var entryDate: Long,
    private var entryIsPinned: Boolean?,
    private var entryIsPromoted: Boolean,
    private var entryIsEditorial: Boolean,
    private val entryTag: String,
    private var isRepost: Boolean,
    private val repostsCount: Int?,
    private val repostAuthorId: Int?,
    private val repostAuthorName: String?,
    private var likesIsLiked: Int?,
    private val likesIsHidden: Boolean?,
    private var likesSumm: Int?,
    private var likesCount: Int?,
    private val authorId: Int?,
    private val authorType: Int?,
    private val authorName: String?,
    private val authorAvatarUrl: String?,
    private val authorIsVerified: Boolean?,
    private val subsiteId: Int?,
    private val subsiteTag: String?,
    private val subsiteType: Int?,
    private val subsiteName: String?,
    private var subsiteIsSubscribed: Boolean?,
    private val subsiteAvatarUrl: String?,
    private val subsiteIsVerified: Boolean?
) : OsnovaListItem {

    /**
     * Bundle keys written by getChangePayload and read by handlePayloads, so both sides must use
     * these same constants.
     */
    companion object {
        private const val PAYLOAD_PIN = "payload_pin"
        private const val PAYLOAD_DATE = "payload_date"
    }

    /**
     * Adds no members of its own; an implementation is handed to the header view on every full
     * bind.
     */
    interface Listener: EntryTopView.Listener

    /**
     * attachToParent is false because RecyclerView adds item views itself; the viewType argument
     * is not read, since this item has a single layout.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemEntryTopBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Null until setListener is called. bindViewHolder reads it on each bind, so a listener set
     * later reaches the header only on the next full bind.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Only the first payload is read. If it is a Bundle, a date key moves the header date and a
     * pin key changes the pin state with animation. An empty Bundle, which getChangePayload
     * returns when other fields differ, gives false without calling super; any other payload, or
     * none, goes to the default implementation.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>): Boolean {
        holder as ViewHolder

        if (payloads.isNotEmpty() && payloads.first() is Bundle) {
            val bundle = payloads.first() as Bundle
            val pin = bundle.containsKey(PAYLOAD_PIN)
            val date = bundle.containsKey(PAYLOAD_DATE)
            if (date) {
                val timestamp = bundle.getLong(PAYLOAD_DATE)
                holder.updateDate(timestamp)
            }
            if (pin) {
                val isPinned = bundle.getBoolean(PAYLOAD_PIN)
                holder.updatePin(isPinned, true)
            }
            // Example: a Bundle holding only payload_date=200 sets the header date to 200, leaves
            // the pin alone and returns true.
            return pin || date
        }

        return super.handlePayloads(holder, position, payloads)
    }

    /**
     * Full bind: the header always gets the Entry screen and the large layout, with the current
     * listener, and the title is then shown or hidden.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        (holder as ViewHolder).setup(EntryTopView.Data(
            screen = EntryTopView.EntryScreen.Entry,
            isLarge = true,
            entryId = entryId,
            entryType = entryType,
            entryDate = entryDate,
            entryIsPinned = entryIsPinned,
            entryIsPromoted = entryIsPromoted,
            entryTag = entryTag,
            isRepost = isRepost,
            repostsCount = repostsCount,
            repostAuthorId = repostAuthorId,
            repostAuthorName = repostAuthorName,
            likesIsLiked = likesIsLiked,
            likesIsLikesHidden = likesIsHidden,
            likesSumm = likesSumm,
            likesCount = likesCount,
            authorId = authorId,
            authorType = authorType,
            authorName = authorName,
            authorAvatarUrl = authorAvatarUrl,
            authorIsVerified = authorIsVerified,
            subsiteId = subsiteId,
            subsiteTag = subsiteTag,
            subsiteType = subsiteType,
            subsiteName = subsiteName,
            subsiteIsSubscribed = subsiteIsSubscribed,
            subsiteAvatarUrl = subsiteAvatarUrl,
            subsiteIsVerified = subsiteIsVerified
        ), listener)

        // A title made only of blank braille characters is treated as absent
        if (entryTitle?.isNotEmpty() == true && entryTitle != "\u2800\u2800 \u2800") {
            // A SpannableStringBuilder is needed so the badge span can cover part of the text.
            val title = SpannableStringBuilder().append(entryTitle)
            if (entryIsEditorial) {
                // The last word of the title is replaced by the editorial badge
                val prevText = title.subSequence(title.lastIndexOf(" ")+1, title.length).toString()
                // Cuts the title at the last occurrence of the last word. For "Daily news",
                // prevText is "news" and curText is "Daily ", so the badge span starts at 6. With
                // no space, lastIndexOf gives -1, the start becomes 0, curText is empty and the
                // whole title becomes the badge.
                val curText = title.subSequence(0, title.lastIndexOf(prevText)).toString()
                // Built on each bind from the holder, so the badge takes the title view's current
                // text colour.
                val badge = holder.createEditorialBadge(prevText)
                // A drawable's bounds start empty, so they are set to its intrinsic size before
                // the span gets it.
                badge.setBounds(0, 0, badge.intrinsicWidth, badge.intrinsicHeight)
                // The span covers only the last word; INCLUSIVE_EXCLUSIVE means text inserted at
                // its start would join the span and text appended at the end would not.
                title.setSpan(EntryEditorialSpan(context, badge), curText.length, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // Set on every bind because holders are reused and a previous item may have hidden the
            // title.
            holder.binding.titleText.visibility = View.VISIBLE
            with(holder.binding.titleText) {
                setNativeSelectable(true)
                setText(title)
            }
        } else {
            // GONE rather than INVISIBLE, so the missing title takes no space under the header.
            holder.binding.titleText.visibility = View.GONE
        }
    }

    /**
     * The same fixed value for every instance.
     */
    override val viewType: Int get() {
        return 49
    }

    /**
     * Returns an empty Bundle when the other item is of another type or differs in any field
     * besides date and pin. Otherwise it holds the new item's values for just the changed fields:
     * old date 100, new date 200 and equal pins give only payload_date=200.
     */
    override fun getChangePayload(item: OsnovaListItem): Bundle {
        return Bundle().apply {
            if (item is EntryTopListItem && sameExceptDateAndPin(item)) {
                if (entryDate != item.entryDate) {
                    putLong(PAYLOAD_DATE, item.entryDate)
                }
                if (entryIsPinned != item.entryIsPinned) {
                    // A null pin on the new item is sent as false, so a change from false to null
                    // is also written as false.
                    putBoolean(PAYLOAD_PIN, item.entryIsPinned == true)
                }
            }
        }
    }

    /**
     * Mirrors equals without entryDate and entryIsPinned. A property added to the class belongs
     * here too, or a payload could carry only date and pin while that property had also changed.
     */
    private fun sameExceptDateAndPin(other: EntryTopListItem): Boolean {
        return entryId == other.entryId && entryType == other.entryType && entryTitle == other.entryTitle &&
                entryIsPromoted == other.entryIsPromoted && entryIsEditorial == other.entryIsEditorial &&
                entryTag == other.entryTag && isRepost == other.isRepost && repostsCount == other.repostsCount &&
                repostAuthorId == other.repostAuthorId && repostAuthorName == other.repostAuthorName &&
                likesIsLiked == other.likesIsLiked && likesIsHidden == other.likesIsHidden &&
                likesSumm == other.likesSumm && likesCount == other.likesCount &&
                authorId == other.authorId && authorType == other.authorType && authorName == other.authorName &&
                authorAvatarUrl == other.authorAvatarUrl && authorIsVerified == other.authorIsVerified &&
                subsiteId == other.subsiteId && subsiteTag == other.subsiteTag && subsiteType == other.subsiteType &&
                subsiteName == other.subsiteName && subsiteIsSubscribed == other.subsiteIsSubscribed &&
                subsiteAvatarUrl == other.subsiteAvatarUrl && subsiteIsVerified == other.subsiteIsVerified
    }

    /**
     * Compares every constructor property, date and pin included; the listener takes no part in
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is EntryTopListItem) {
            return entryId == other.entryId &&
                    entryType == other.entryType &&
                    entryTitle == other.entryTitle &&
                    entryDate == other.entryDate &&
                    entryIsPinned == other.entryIsPinned &&
                    entryIsPromoted == other.entryIsPromoted &&
                    entryIsEditorial == other.entryIsEditorial &&
                    entryTag == other.entryTag &&
                    isRepost == other.isRepost &&
                    repostsCount == other.repostsCount &&
                    repostAuthorId == other.repostAuthorId &&
                    repostAuthorName == other.repostAuthorName &&
                    likesIsLiked == other.likesIsLiked &&
                    likesIsHidden == other.likesIsHidden &&
                    likesSumm == other.likesSumm &&
                    likesCount == other.likesCount &&
                    authorId == other.authorId &&
                    authorType == other.authorType &&
                    authorName == other.authorName &&
                    authorAvatarUrl == other.authorAvatarUrl &&
                    authorIsVerified == other.authorIsVerified &&
                    subsiteId == other.subsiteId &&
                    subsiteTag == other.subsiteTag &&
                    subsiteType == other.subsiteType &&
                    subsiteName == other.subsiteName &&
                    subsiteIsSubscribed == other.subsiteIsSubscribed &&
                    subsiteAvatarUrl == other.subsiteAvatarUrl &&
                    subsiteIsVerified == other.subsiteIsVerified
        }

        return false
    }

    /**
     * Combines the same properties as equals by multiplying by 31, with null counting as 0, so
     * equal items hash equally; the non-null booleans add 1 or 0, which stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = entryId?.hashCode() ?: 0
        result = 31 * result + (entryType?.hashCode() ?: 0)
        result = 31 * result + (entryTitle?.hashCode() ?: 0)
        result = 31 * result + entryDate.hashCode()
        result = 31 * result + (entryIsPinned?.hashCode() ?: 0)
        result = 31 * result + (if (entryIsPromoted) 1 else 0)
        result = 31 * result + (if (entryIsEditorial) 1 else 0)
        result = 31 * result + entryTag.hashCode()
        result = 31 * result + (if (isRepost) 1 else 0)
        result = 31 * result + (repostsCount?.hashCode() ?: 0)
        result = 31 * result + (repostAuthorId?.hashCode() ?: 0)
        result = 31 * result + (repostAuthorName?.hashCode() ?: 0)
        result = 31 * result + (likesIsLiked?.hashCode() ?: 0)
        result = 31 * result + (likesIsHidden?.hashCode() ?: 0)
        result = 31 * result + (likesSumm?.hashCode() ?: 0)
        result = 31 * result + (likesCount?.hashCode() ?: 0)
        result = 31 * result + (authorId?.hashCode() ?: 0)
        result = 31 * result + (authorType?.hashCode() ?: 0)
        result = 31 * result + (authorName?.hashCode() ?: 0)
        result = 31 * result + (authorAvatarUrl?.hashCode() ?: 0)
        result = 31 * result + (authorIsVerified?.hashCode() ?: 0)
        result = 31 * result + (subsiteId?.hashCode() ?: 0)
        result = 31 * result + (subsiteTag?.hashCode() ?: 0)
        result = 31 * result + (subsiteType?.hashCode() ?: 0)
        result = 31 * result + (subsiteName?.hashCode() ?: 0)
        result = 31 * result + (subsiteIsSubscribed?.hashCode() ?: 0)
        result = 31 * result + (subsiteAvatarUrl?.hashCode() ?: 0)
        result = 31 * result + (subsiteIsVerified?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EntryTopListItem(" +
                "entryId=$entryId, " +
                "entryType=$entryType, " +
                "entryTitle=$entryTitle, " +
                "entryDate=$entryDate, " +
                "entryIsPinned=$entryIsPinned, " +
                "entryIsPromoted=$entryIsPromoted, " +
                "entryIsEditorial=$entryIsEditorial, " +
                "entryTag=$entryTag, " +
                "isRepost=$isRepost, " +
                "repostsCount=$repostsCount, " +
                "repostAuthorId=$repostAuthorId, " +
                "repostAuthorName=$repostAuthorName, " +
                "likesIsLiked=$likesIsLiked, " +
                "likesIsLikesHidden=$likesIsHidden, " +
                "likesSumm=$likesSumm, " +
                "likesCount=$likesCount, " +
                "authorId=$authorId, " +
                "authorType=$authorType, " +
                "authorName=$authorName, " +
                "authorAvatarUrl=$authorAvatarUrl, " +
                "authorIsVerified=$authorIsVerified, " +
                "subsiteId=$subsiteId, " +
                "subsiteTag=$subsiteTag, " +
                "subsiteType=$subsiteType, " +
                "subsiteName=$subsiteName, " +
                "subsiteIsSubscribed=$subsiteIsSubscribed, " +
                "subsiteAvatarUrl=$subsiteAvatarUrl, " +
                "subsiteIsVerified=$subsiteIsVerified" +
                ")"
    }

    private class ViewHolder(val binding: ListitemEntryTopBinding)
        : BaseViewHolder(binding.root) {

        /**
         * Called on each full bind, replacing whatever listener and data the recycled header held.
         */
        fun setup(data: EntryTopView.Data, listener: EntryTopView.Listener?) {
            binding.header.listener = listener
            binding.header.data = data
        }

        /**
         * Used only by handlePayloads for a date payload.
         */
        fun updateDate(timestamp: Long) {
            binding.header.setDate(timestamp)
        }

        /**
         * handlePayloads always passes animated true; a full bind sets the pin state through the
         * header data instead.
         */
        fun updatePin(isPinned: Boolean, animated: Boolean) {
            binding.header.setPinned(isPinned, animated)
        }
        /**
         * The span_title_editorial layout is inflated without a parent, its title view gets the
         * word at 28sp in Roboto-Medium with the title text's colour, a 40sp height and a 3.5sp
         * top padding that keeps the other paddings, and the whole inflated view is turned into a
         * BitmapDrawable by toBitmapDrawable.
         */
        fun createEditorialBadge(lastWord: String): BitmapDrawable {
            val inflater = View.inflate(itemView.context, R.layout.span_title_editorial, null)
            val title = inflater.findViewById<View>(R.id.title) as MaterialTextView

            title.text = lastWord
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0f)
            title.setTextColor(binding.titleText.currentTextColor)
            title.typeface = TypeFaceHelper.getTypeface(title.context, "Roboto-Medium.ttf")
            title.height = spToPxInt(40, title.context)
            title.setPadding(title.paddingLeft, spToPx(3.5f, title.context).toInt(), title.paddingRight, title.paddingBottom)

            return inflater.toBitmapDrawable()
        }
    }
}
