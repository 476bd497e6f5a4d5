package ru.galnelio.osnova.notifications

import android.os.Bundle

/**
 * The data of a push as its launch intent's extras carry it; every value arrives as a string.
 */
class PushBundle(private val bundle: Bundle) {
    val entryId: String? get() = bundle.getString("entry_id")
    val commentId: String? get() = bundle.getString("comment_id")
    val notificationId: String? get() = bundle.getString("notification_id")

    /** The chat a messenger push belongs to. */
    val messageId: String? get() = bundle.getString("message_id")

    /** 128 marks a messenger push. */
    val messageType: Int? get() = bundle.getString("type")?.toIntOrNull()
}
