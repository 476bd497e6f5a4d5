/*
 * Message is a Gson-mapped messenger message, with its status and type codes held as companion
 * constants. The companion also has helpers that pick an avatar color from an id and build
 * markdown strings. Params and SystemMessageData are nested payload shapes with nullable fields.
 * The params field is read through RawJsonAdapter into a String rather than into Params.
 */
package ru.galnelio.osnova.sdk.model.messenger

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import ru.galnelio.osnova.sdk.gson.RawJsonAdapter
import ru.galnelio.osnova.sdk.model.Attach
import kotlin.math.floor

data class Message(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: Int = TYPE_MESSAGE_DEFAULT,
    @SerializedName("status") val status: Int = STATUS_SEND,
    @SerializedName("removed") val removed: Boolean = false,
    @SerializedName("channel") val channel: Channel? = null,
    @SerializedName("dtCreated") val dtCreated: Double = 0.0,
    @SerializedName("author") val author: Author? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("media") val media: List<Attach>? = listOf(),
    @SerializedName("replyTo") var replyTo: Message? = null,
    @JsonAdapter(RawJsonAdapter::class) val params: String? = null
) {
    // Values below 1e12 are treated as seconds and converted to milliseconds
    fun getDtCreatedToLong() = (if (dtCreated < 1000000000000.0) (dtCreated * 1000) else dtCreated).toLong()

    companion object {
        const val STATUS_SEND = 0
        const val STATUS_DELIVERED = 1
        const val STATUS_READ = 2

        const val TYPE_MESSAGE_DEFAULT = 0x0
        const val TYPE_MESSAGE_ADD_MEMBERS = 0x1
        const val TYPE_MESSAGE_KICK_MEMBER = 0x2
        const val TYPE_MESSAGE_CHANGE_ROLE = 0x3
        const val TYPE_MESSAGE_LEAVE_CHANNEL = 0x4
        const val TYPE_MESSAGE_CREATE_CHANNEL = 0x5
        const val TYPE_MESSAGE_EDIT_CHANNEL = 0x6

        // The last character of id is read as a hex digit (0–15), halved and floored, giving an
        // index 0–7 into the eight colors.
        fun getAvatarColor(id: String?): String {
            val colors = listOf("#613DC1", "#EE7674", "#F08700", "#00A6A6", "#EFCA08", "#D33F49", "#266DD3", "#C64191")

            return if (id.isNullOrEmpty()) {
                // floor(random * 8) yields 0–7, so null or empty ids get a random color that can
                // differ between calls.
                colors[floor(Math.random() * colors.size).toInt()]
            } else {
                try {
                    val lastId = id.substring(id.length - 1)
                    val lastIdCode = Integer.parseInt(lastId, 16)

                    // For example, an id ending in "a" gives 10 / 2.0 = 5, which selects
                    // "#D33F49".
                    colors[floor(lastIdCode / 2.0).toInt()]
                } catch (e: Exception) {
                    // A last character that is not a hex digit makes parseInt throw, which falls
                    // back to a random color.
                    colors[floor(Math.random() * colors.size).toInt()]
                }
            }
        }

        fun getMarkdownBold(text: String?, isMarkdownEnabled: Boolean): String {
            // Text is wrapped only when markdown is on and text is non-null; null text returns "".
            return if (isMarkdownEnabled && text != null) {
                "**$text**"
            } else {
                text ?: ""
            }
        }

        fun getMarkdownForSubsite(id: String?, title: String?, isMarkdownEnabled: Boolean): String {
            return when {
                // Plain title, or "" for a null title, whenever markdown is off or either value is
                // missing.
                !isMarkdownEnabled || title == null || id == null -> title ?: ""
                else -> {
                    getMarkdownBold("[$title](osnova://subsite-unspecified/$id)", isMarkdownEnabled)
                }
            }
        }
    }

    data class Params(
        @SerializedName("title") val title: String? = null,
        @SerializedName("picture") val picture: Attach? = null,
        @SerializedName("user") val user: Author? = null,
        @SerializedName("channel") val channel: Channel? = null,
        @SerializedName("member") val member: Author? = null,
        @SerializedName("members") val members: List<Author>? = null
    )

    data class SystemMessageData(
        @SerializedName("text") val text: String? = null,
        @SerializedName("avatar") val avatar: String? = null
    )
}
