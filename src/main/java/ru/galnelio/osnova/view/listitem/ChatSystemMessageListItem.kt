/*
 * Shows a system message in a chat as an optional avatar and a text rendered by the binding's text
 * view. The uid pairs a type constant with the hash of the message id, while equals and hashCode
 * compare all four fields. calculatePayloads reports IsContentEquals only when every field
 * matches, and CalculateImpossible otherwise. The view holder applies the span color once, when it
 * is created; each bind then either loads the avatar through Coil or hides it, and renders the
 * text.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.databinding.ListitemChatSystemMessageBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ChatSystemMessageListItem(
    val messageId: String?,
    val messageType: Int?,
    val messageText: String?,
    val messageAvatar: String?
) : ListItem {
    /**
     * A no-argument form with every field null; the id part of such an item's uid falls back to 0.
     */
    constructor() : this(null, null, null, null)

    override fun canRecycle(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSystemMessageListItem) return false
        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (messageText != other.messageText) return false
        return messageAvatar == other.messageAvatar
    }

    /**
     * A two-part uid: the type constant plus the message id's String hash widened to Long, so it
     * depends only on messageId and not on the type, text or avatar. A null id gives 0, so all
     * messages without an id share one uid.
     */
    override val uid: AdapterUid
        get() = AdapterUid(
            -1965892155,
            messageId?.hashCode()?.toLong() ?: 0L
        )

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        item as ChatSystemMessageListItem

        if (this == item) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        // Nothing was added: treat the content as unchanged
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    /**
     * The usual 31-multiplier hash over the same four fields that equals compares, with null
     * counted as 0.
     */
    override fun hashCode(): Int {
        var result = messageId?.hashCode() ?: 0
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + (messageText?.hashCode() ?: 0)
        result = 31 * result + (messageAvatar?.hashCode() ?: 0)
        return result
    }

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(ListitemChatSystemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder

        viewHolder.setAvatar(messageAvatar)

        val text = messageText

        viewHolder.binding.text.renderText(text, true)
    }

    class ViewHolder(
        val binding: ListitemChatSystemMessageBinding
    ) : BaseViewHolder(binding.root) {
        init {
            // Runs once per holder, so the secondary text color is applied to spans for every
            // message later bound into this holder.
            binding.text.applyStyleToSpans(
                ContextCompat.getColor(context, R.color.osnova_theme_skins_TextSecondaryDefault)
            )
        }

        fun setAvatar(url: String?) {
            // A null, empty or whitespace-only url hides the avatar with GONE, so it takes no
            // space, and the method returns before any load starts.
            val isHide = url.isNullOrBlank()
            binding.avatar.visibility = if (isHide) View.GONE else View.VISIBLE

            if (isHide) return

            val loadUrl = if (url.isNullOrEmpty()) {
                "https://null"
            } else {
                url
            }
            // Coil loads the image at 36dp converted to pixels, shows the circle placeholder while
            // loading and on error, and center-crops the result.
            binding.avatar.load(loadUrl) {
                size(36.dpToPxIntSystem())
                placeholder(R.drawable.osnova_common_circle_placeholder)
                error(R.drawable.osnova_common_circle_placeholder)
                transformations(centerCrop())
            }
        }
    }

    override fun toString(): String {
        return "ChatSystemMessageListItem(messageId=$messageId, messageType=$messageType, messageText=$messageText, messageAvatar=$messageAvatar)"
    }
}
