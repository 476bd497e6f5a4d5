/*
 * Sets a click listener on a view holder after payload handling. Kind 0 does this for a
 * ChannelListItem and its holder. Any other kind does it for a ChatMessageListItem and its holder.
 */
package ru.galnelio.osnova.view.listitem

import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class ItemPostHandler(
    val item: ListItem,
    val kind: Int,
) : PayloadResultHandler.PostHandler<RecyclerView.ViewHolder> {

    /**
     * The casts of both the item and the holder must agree with kind; a mismatch throws
     * ClassCastException.
     */
    override fun handlePost(holder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                val item = item as ChannelListItem
                val holder = holder as ChannelListItem.ViewHolder
                // channelId is null when the channel is absent and is passed on as null.
                holder.setClickListener(item.data.channel?.channelId, item.listener)
            }
            else -> {
                val item = item as ChatMessageListItem
                val holder = holder as ChatMessageListItem.ViewHolder
                holder.setRootClickListener(item.data, item.messageListener)
            }
        }
    }
}
