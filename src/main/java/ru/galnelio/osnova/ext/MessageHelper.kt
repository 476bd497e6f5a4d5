/*
 * Builds display text for messenger system messages and for a channel's last message preview.
 * buildSystemMessageData parses the params JSON with Gson and, by action code, writes Russian text
 * about members added, a member removed, a user leaving, a chat created, or a chat renamed or
 * given a new picture, plus an image URL. getLastMessageText calls it with the last message's type
 * and params, and uses the raw message text where the system text doesn't apply or is null.
 */
package ru.galnelio.osnova.ext

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.sdk.model.messenger.Message

object MessageHelper {
    /**
     * The system data is built on every call, even when the raw text branch wins.
     */
    fun getLastMessageText(gson: Gson, messengerChannel: MessengerChannelPOJO?): String? {
        val data = buildSystemMessageData(gson, messengerChannel?.lastMessage?.type, messengerChannel?.lastMessage?.paramsJson)
        return when {
            // Raw text is used when idOriginal is null or empty or differs from channelId;
            // otherwise the system text is used, and a null system text falls back to the raw text
            // too.
            messengerChannel?.idOriginal.isNullOrEmpty() || messengerChannel?.idOriginal != messengerChannel?.channelId -> messengerChannel?.lastMessage?.text
            else -> data?.text
        } ?: messengerChannel?.lastMessage?.text
    }

    /**
     * Returns null only when Gson yields no Params. isMarkdown is passed to every Message
     * formatting helper, so one call gives either markdown or plain text.
     */
    fun buildSystemMessageData(gson: Gson, actionType: Int?, paramsJson: String?, isMarkdown: Boolean = false): Message.SystemMessageData? {
        return gson.fromJson<Message.Params?>(paramsJson, object :
            TypeToken<Message.Params?>() {}.type)?.let { params ->

            val user = params.user
            val members = params.members
            val member = params.member
            val chat = params.channel
            val title = params.title
            // With no picture in the params, the channel's pictureData is used instead.
            val picture = params.picture ?: params.channel?.pictureData

            // The acting user is left out of the members list, so they are not listed as added or
            // as a co-creator.
            val membersFiltered = members?.filter { it.id != user?.id }
            // At most two member names are listed, and the rest are counted. For example, five
            // filtered members give two names plus "и еще 3" with the plural form.
            val limit = 2
            val membersLimited = membersFiltered?.take(limit)
            val messageString = when (actionType) {
                // Добавили участников
                1 -> {
                    if (user != null && membersFiltered?.isNotEmpty() == true) {
                        val userString = Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)
                        val usersString = "${membersLimited?.joinToString(", ") { Message.getMarkdownForSubsite(it.id, it.title, isMarkdown) }}"
                        // The leftover count is built as a string and then read back with toInt;
                        // zero or less adds nothing.
                        val andMoreString = "${(membersFiltered?.size ?: 0) - (membersLimited?.size ?: 0)}".let { count ->
                            if (count.toInt() > 0) " и еще ${count.toInt().plural(arrayOf("участника", "участников", "участника"), null, true)}" else ""
                        }
                        "$userString добавил $usersString$andMoreString"
                    } else {
                        "Сообщение не поддерживается"
                    }
                }
                // Исключили участника
                2 -> {
                    if (user != null && member != null) {
                        "${Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)} удалил ${Message.getMarkdownForSubsite(member.id, member.title, isMarkdown)}"
                    } else {
                        "Сообщение не поддерживается"
                    }
                }
                // Покинул чат
                4 -> {
                    if (user != null) {
                        "${Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)} вышел из чата"
                    } else {
                        "Сообщение не поддерживается"
                    }
                }
                // Чат создан
                5 -> {
                    if (user != null && chat != null) {
                        val userString = Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)
                        val roomString = Message.getMarkdownBold(chat.title, isMarkdown)
                        // With no members left after filtering, the " вместе с" part is left out
                        // completely.
                        val usersString = if ((membersFiltered?.size ?: 0) > 0) {
                            val string = membersLimited?.joinToString(", ") { Message.getMarkdownForSubsite(it.id, it.title, isMarkdown) }
                            val andMoreString = "${(membersFiltered?.size ?: 0) - (membersLimited?.size ?: 0)}".let { count ->
                                if (count.toInt() > 0) " и еще ${count.toInt().plural(arrayOf("участником", "участниками", "участниками"), null, true)}" else ""
                            }
                            " вместе с $string$andMoreString"
                        } else {
                            ""
                        }
                        "$userString создал чат $roomString$usersString"
                    } else {
                        "Сообщение не поддерживается"
                    }
                }
                // Чат переименован / обновлён
                6 -> {
                    if (user != null && title != null) {
                        val userString = Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)
                        val titleString = Message.getMarkdownBold(title, isMarkdown)
                        "$userString изменил название чата на $titleString"
                    } else if (user != null && (title != null || picture != null)) {
                        val userString = Message.getMarkdownForSubsite(user.id, user.title, isMarkdown)
                        "$userString изменил изображение чата"
                    } else {
                        "Сообщение не поддерживается"
                    }
                }
                // A null action code gives null text, but a SystemMessageData is still returned
                // with the image, which makes getLastMessageText fall back to the raw text.
                null -> null
                else -> "Сообщение не поддерживается"
            }

            // Null when there is no picture. Otherwise the picture data's uuid, which may itself
            // be null, is passed to toLeonardoImageUrl.
            val image = picture?.let { LeonardoOsnova.toLeonardoImageUrl(it.data?.uuid) }

            // Unknown action codes and missing required fields both produce the "Сообщение не
            // поддерживается" text here rather than null.
            Message.SystemMessageData(messageString, image)
        }
    }
}
