package ru.galnelio.osnova.notifications

import android.os.Bundle

/**
 * The data of a push as its launch intent's extras carry it; every value arrives as a string.
 * The values are read once, when the push is wrapped.
 */
class PushBundle(bundle: Bundle) {
    val entryId: String? = bundle.getString("entry_id")
    val commentId: String? = bundle.getString("comment_id")
    val notificationId: String? = bundle.getString("notification_id")

    /** The chat a messenger push belongs to. */
    val messageId: String? = bundle.getString("message_id")

    /** 128 marks a messenger push. */
    val messageType: Int? = bundle.getString("type")?.toIntOrNull()

    /** A push names a chat or an entry; one with neither is bad data (Main.handleIntent tells the same apart). */
    fun isValid(): Boolean = !messageId.isNullOrEmpty() || !entryId.isNullOrEmpty()
}
