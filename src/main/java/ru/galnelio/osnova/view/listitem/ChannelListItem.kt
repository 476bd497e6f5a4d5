/*
 * Binds one messenger channel into a recycled list row. ChannelListItem carries the row's Data and
 * a Listener, creates a ViewHolder over the inflated channel layout, and on each bind writes every
 * view from Data, so a reused row keeps nothing from its previous channel. The differ matches rows
 * by the hash of the channel id and treats them as unchanged only when their Data is equal. A tap
 * reports the channel's id through the listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.osnova.databinding.ListitemChannelBinding
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * One messenger channel: picture, title, last message or who is typing, time and unread count.
 */
class ChannelListItem(val data: Data, val listener: Listener) : ListItem {

    data class Data(
        val channel: MessengerChannelPOJO?,
        val lastTypingData: String? = null,
        val isOnline: Boolean = false,
    )

    interface Listener {
        fun onChannelClick(channelId: String)
    }

    /**
     * The second part is the hash of the channel id; a missing channel or id hashes to 0, so all
     * such rows share one uid.
     */
    override val uid: AdapterUid get() = AdapterUid(-1853204741, data.channel?.channelId.hashCode().toLong())

    /**
     * newItem must be a ChannelListItem or the cast throws; any difference in Data means a full
     * rebind.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        listOf(if (data == (newItem as ChannelListItem).data) PayloadResult.IsContentEquals else PayloadResult.CalculateImpossible)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(ListitemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        val channel = data.channel
        with(holder.binding) {
            name.text = channel?.title
            avatar.load(channel?.picture)
            iconVerified.isVisible = channel?.isVerified == true
            iconMute.isVisible = channel?.isMuted == true
            onlineBadge.isVisible = data.isOnline
            // A null count is treated as 0. A count of 0 hides the badge, and a count of 3 shows
            // it with the text 3.
            val unread = channel?.unreadCount ?: 0
            badge.isVisible = unread > 0
            badge.text = unread.toString()
            // Who is typing replaces the last message while it lasts.
            typingText.isVisible = data.lastTypingData != null
            typingText.text = data.lastTypingData
            messageContainer.isVisible = data.lastTypingData == null
            messageText.text = channel?.lastMessage?.text
            messageAttachIcon.isVisible = (channel?.lastMessage?.mediaCount ?: 0) > 0
            // Without an update time the time text is cleared.
            time.text = channel?.dtUpdated?.let { DateHelper(holder.context).format(it, true, false) }
        }
        // A null channel id clears the row's click listener, so a recycled row drops the previous
        // channel's click.
        holder.setClickListener(channel?.channelId, listener)
    }

    class ViewHolder(val binding: ListitemChannelBinding) : BaseViewHolder(binding.root) {

        fun setClickListener(channelId: String?, listener: Listener) {
            itemView.setOnClickListener(channelId?.let { ChannelSortingClickListener(0, it, listener) })
        }

        companion object {
            @JvmStatic
            fun onChannelClick(channelId: String, listener: Listener, view: View) = listener.onChannelClick(channelId)
        }
    }
}
