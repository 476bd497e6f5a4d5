/*
 * Holds one messenger message with its author, text, reply target, channel and extra JSON params,
 * plus in-app status, media and draft fields.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds

data class DBMessengerMessage(
        val messageId: String,
        val type: Int? = null,
        val status: Int?,
        val authorId: String?,
        val text: String?,
        var replyTo: Embeds.MessengerReplyTo?,
        val removed: Boolean = false,
        val dtCreated: Long?,
        val channel: Embeds.MessengerChannel?,
        val paramsJson: String? = null,
        //in app values below
        val inAppStatus: Int = -2,
        val inAppLastModified: Long = 0,
        val inAppMedia: String = "",
        val inAppIsDraft: Boolean = false
) {
    companion object {
        /**
         * Shared constant, reachable as DBMessengerMessage.REPLY_TO_TEXT_SEPARATOR without an
         * instance.
         */
        const val REPLY_TO_TEXT_SEPARATOR = " ___|_|___ "
    }
}
