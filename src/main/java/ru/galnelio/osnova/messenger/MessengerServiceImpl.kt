/*
 * Messenger operations over the API: fetching the unread counter and ignoring, muting or marking
 * channels as spam.
 */
package ru.galnelio.osnova.messenger

import com.google.gson.Gson

import javax.inject.Inject

import ru.galnelio.osnova.mapper.CounterMapper
import ru.galnelio.osnova.models.CounterModel
import ru.galnelio.osnova.sdk.API

class MessengerServiceImpl @Inject constructor(
    private val api: API,
    private val gson: Gson,
    counterMapper: CounterMapper
) : MessengerService {
    /**
     * Wraps the counter in a CounterModel; a null result throws a generic Exception rather than
     * returning a default.
     */
    override suspend fun getCounter(): CounterModel = api.methodsV2.messengerGetCounter().result?.let { counter ->
        CounterModel(counter.counter)
    } ?: throw Exception("При запросе произошла ошибка")

    /**
     * Each action below returns true only when the nested result flag is exactly true; a null
     * response result gives false, not an exception.
     */
    override suspend fun ignoreChannel(channelId: String) =
        api.methodsV2.channelIgnore(channelId).result?.result == true

    /**
     * reason may be null and is passed to the API as is.
     */
    override suspend fun markChannelAsSpam(reason: Int?, channelId: String) =
        api.methodsV2.messengerMarkChannelAsSpam(channelId = channelId, reason = reason).result?.result == true

    override suspend fun muteChannel(channelId: String) =
        api.methodsV2.channelMute(channelId = channelId).result?.result == true

    override suspend fun unignoreChannel(channelId: String) =
        api.methodsV2.channelUnignore(channelId).result?.result == true

    override suspend fun unmuteChannel(channelId: String) =
        api.methodsV2.channelUnmute(channelId = channelId).result?.result == true
}
