package ru.galnelio.osnova.messenger

import ru.galnelio.osnova.models.CounterModel

/**
 * The messenger's requests: the unread chats' count and a chat's menu actions (each true when the server did it).
 */
interface MessengerService {
    suspend fun getCounter(): CounterModel

    suspend fun ignoreChannel(channelId: String): Boolean

    suspend fun markChannelAsSpam(reason: Int?, channelId: String): Boolean

    suspend fun muteChannel(channelId: String): Boolean

    suspend fun unignoreChannel(channelId: String): Boolean

    suspend fun unmuteChannel(channelId: String): Boolean
}
