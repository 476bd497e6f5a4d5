/*
 * Registers partial-update handlers for one list item on a PayloadResultHandler. Kind selects the
 * item type: 0 is ChannelListItem, 1 is ChatMessageListItem, 2 is ProfileNotificationListItem, and
 * any other value is SubsiteItemListItem. Each entry pairs a payload class with a lambda that
 * calls the matching setter, so a diff that yields that payload updates only that part of the
 * view. Kinds 0 and 1 also add an ItemPostHandler with the same kind number, which sets the
 * holder's click listener again.
 */
package ru.galnelio.osnova.view.listitem

import kotlin.Pair
import kotlin.jvm.functions.Function1
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class PayloadHandler(
    val item: ListItem,
    val kind: Int,
) : Function1<PayloadResultHandler, Unit> {

    override fun invoke(handler: PayloadResultHandler) {
        when (kind) {
            0 -> {
                val item = item as ChannelListItem
                // Inside with(item), every lambda reads the field from this item instance at the
                // moment the lambda runs.
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedStatus::class, { setStatus(status) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedLastTypingData::class, { setLastTypingData(lastTypingData) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedIsOnline::class, { setIsOnline(isOnline) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedIsMuted::class, { setIsMuted(isMuted) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedUnreadCount::class, { setUnreadCount(unreadCount) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedLastMessage::class, { setLastMessage(lastMessage) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedTitle::class, { setTitle(title) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedPicture::class, { setPicture(picture) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChannelListItem.ChangedDtUpdated::class, { setDtUpdated(dtUpdated) })) }
                // Kind 0 here must stay paired with kind 0 in ItemPostHandler, which casts to
                // ChannelListItem and its holder.
                handler.postHandlers.add(ItemPostHandler(item, 0))
            }
            1 -> {
                val item = item as ChatMessageListItem
                with(item) { handler.payloadHandlers.add(Pair(ChatMessageListItem.ChangedStatus::class, { setStatus(status) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChatMessageListItem.ChangedIsSelected::class, { setSelected(isSelected) })) }
                with(item) { handler.payloadHandlers.add(Pair(ChatMessageListItem.ChangedIsSelectEnabled::class, { setSelectEnabled(isSelectEnabled) })) }
                // Kind 1 reaches ItemPostHandler's else branch, which casts to ChatMessageListItem
                // and its holder.
                handler.postHandlers.add(ItemPostHandler(item, 1))
            }
            2 -> {
                val item = item as ProfileNotificationListItem
                with(item) { handler.payloadHandlers.add(Pair(ProfileNotificationListItem.ReadStatusChanged::class, { changeReadState() })) }
            }
            else -> {
                val item = item as SubsiteItemListItem
                // This payload is handled by calling payload.onChange on the item, not a setter
                // that takes a value.
                with(item) { handler.payloadHandlers.add(Pair(SubsiteItemListItem.ChangedSubscribedStatePayload::class, { payload.onChange() })) }
            }
        }
    }
}
