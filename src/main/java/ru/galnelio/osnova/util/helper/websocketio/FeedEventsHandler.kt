/*
 * Buffers feed and comment events received over the socket and, on each reset, turns the batch
 * into typed lists for the listener reached through handlers. handleEvent parses each incoming
 * JSON object into one flat WebSocketPayload and appends it to the shared events list. onReset
 * takes a snapshot of that list, clears it and sorts the snapshot by type. New comments, edited
 * comments and comment votes go out together as one CommentsPayload, and published entries go out
 * in a separate call, so a batch can cause zero, one or two listener calls.
 */
package ru.galnelio.osnova.util.helper.websocketio

import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.storage.EntriesRepo

class FeedEventsHandler(
    private val gson: Gson,
    private val entriesRepo: EntriesRepo,
    private val handlers: WebSocketIOHandlers
) : WebSocketEventHandler() {

    /**
     * One flat shape serves every event type, so fields a given event lacks stay at Gson's
     * defaults (zero or null); onReset reads only the fields that belong to each type.
     */
    data class WebSocketPayload(
        @SerializedName("type") val type: String,
        @SerializedName("content_id") val contentId: Int,
        @SerializedName("count") val counterLikes: Int,
        @SerializedName("state") val state: Int,
        @SerializedName("id") val id: Long,
        @SerializedName("user_hash") val userHash: String?,
        @SerializedName("subsite_id") val subsiteId: Int,
        @SerializedName("value") val hitsValue: Int,
        @SerializedName("comment") val comment: Comment?,
    ) {
        companion object

        data class CommentsPayload(
            val newComments: List<Comment>,
            val editedComments: List<Comment>,
            val commentsVotes: List<Vote>
        )

        data class NewEntryPublished(
            val type: String,
            val subsiteId: Int,
            val contentId: Int
        )

        /**
         * Used for both content votes and comment votes; the type string tells them apart.
         */
        data class Vote(
            val type: String,
            val id: Long,
            val counterLikes: Int,
            val userHash: String?,
            val subsiteId: Int,
            val state: Int
        )
    }

    /**
     * These strings must match the type values tested in onReset exactly, including the mix of
     * spaces and underscores.
     */
    override fun supportedTypes() = arrayOf(
        "content voted",
        "comment voted",
        "new_entry_published",
        "comment_created",
        "comment_edited"
    )

    /**
     * Accepts the exact topic "api" or one of the prefixes: "api:v2:comments-7" matches,
     * "api:v3:comments-7" does not, and null is rejected.
     */
    override fun acceptsTopic(topic: String?) =
        topic != null && (topic == "api" || topic.startsWith("api:comments-") || topic.startsWith("api:v2:comments-") || topic.startsWith(
            "content-hits-mobile-"
        ))

    override fun handleEvent(event: JSONObject?): Boolean {
        // A null event becomes the text "null", which Gson maps to null, so the method returns
        // false; malformed JSON is not caught here and its exception reaches the caller.
        val payload = gson.fromJson(event.toString(), WebSocketPayload::class.java) ?: return false
        events += payload
        return true
    }

    override fun onReset() {
        // Copying before clearing means events appended after this point stay in the list for the
        // next reset.
        val eventsSnapshot = events.toList()
        events.clear()

        fun processEvents(): List<WebSocketPayload> {
            return eventsSnapshot.map {
                it as WebSocketPayload
            }
        }

        val processedEvents = processEvents()
        val newEntries = mutableListOf<WebSocketPayload.NewEntryPublished>()
        val contentVoted = mutableListOf<WebSocketPayload.Vote>()
        val newComments = mutableListOf<Comment>()
        val editedComments = mutableListOf<Comment>()
        val commentsVotes = mutableListOf<WebSocketPayload.Vote>()

        // Events whose type matches no branch are discarded with the batch.
        processedEvents.forEach { event ->
            when (event.type) {
                "new_entry_published" -> {
                    newEntries += WebSocketPayload.NewEntryPublished(
                        event.type,
                        event.subsiteId,
                        event.contentId
                    )
                }
                "content voted" -> {
                    contentVoted += WebSocketPayload.Vote(
                        event.type, event.id, event.counterLikes, event.userHash, event.subsiteId, event.state
                    )
                }
                "comment_created" -> event.comment?.let { newComments += it }
                "comment_edited" -> event.comment?.let { if (it.isEdited) editedComments += it }
                "comment voted" -> {
                    commentsVotes += WebSocketPayload.Vote(
                        event.type, event.id, event.counterLikes, event.userHash, event.subsiteId, event.state
                    )
                }
            }
        }

        if (contentVoted.isNotEmpty()) {
            val newLikesCount = ArrayMap<Int, Int>()
            contentVoted.forEach { content ->
                newLikesCount.putIfAbsent(content.id.toInt(), content.counterLikes)
            }
            entriesRepo // TODO: обновлять лайки на контенте - и желательно перерисовывать на открытой в контенте ленте
        }

        val commentsPayload =
            WebSocketPayload.CommentsPayload(newComments, editedComments, commentsVotes)

        // All three lists travel together even if only one is non-empty, and a batch with no
        // comment changes sends no comment event.
        if (newComments.isNotEmpty() || editedComments.isNotEmpty() || commentsVotes.isNotEmpty()) {
            handlers.io.listener.onCommentsChanged(
                WebSocketIO.LiveDataEvent(
                    action = "ACTION_COMMENTS_CHANGED",
                    commentsPayload = commentsPayload
                )
            )
        }
        if (newEntries.isNotEmpty()) {
            handlers.io.listener.onNewEntriesPublished(
                WebSocketIO.LiveDataEvent(
                    action = "ACTION_NEW_ENTRIES",
                    entries = newEntries,
                )
            )
        }
    }
}
