/*
 * Calls the v2 API for an entry and copies the response's result fields into a model. Each method
 * throws a generic Exception when the response carries no result.
 */
package ru.galnelio.osnova.entry

import javax.inject.Inject
import ru.galnelio.osnova.mapper.CommentsSeenCountMapper
import ru.galnelio.osnova.mapper.SubscribeThreadMapper
import ru.galnelio.osnova.models.CommentsSeenCountModel
import ru.galnelio.osnova.models.SubscribeThreadModel
import ru.galnelio.osnova.sdk.API

/**
 * Сервис записей
 */
class EntryServiceImpl @Inject constructor(
    private val api: API,
    commentsSeenCountMapper: CommentsSeenCountMapper,
    subscribeThreadMapper: SubscribeThreadMapper
) : EntryService {
    /**
     * Сохранить количество просмотренных комментов
     */
    override suspend fun saveSeenCommentsCount(
        entryId: Int,
        count: Int
    ): CommentsSeenCountModel {
        val response = api.methodsV2.saveSeenCommentsCount(entryId, count)
        // A null result becomes a plain Exception with a fixed message, so callers cannot tell one
        // failure from another.
        return response.result?.let { CommentsSeenCountModel(it.count, it.date) }
            ?: throw Exception("При запросе произошла ошибка")
    }

    /**
     * Подписаться на записи
     */
    override suspend fun subscribeThread(
        entryId: Int,
        subscribe: Boolean
    ): SubscribeThreadModel {
        // The Boolean is sent as the action string "subscribe" or "unsubscribe".
        val response = api.methodsV2
            .subscribeThread(entryId, if (subscribe) "subscribe" else "unsubscribe")
        return response.result?.let { SubscribeThreadModel(it.result, it.subscribe) }
            ?: throw Exception("При запросе произошла ошибка")
    }
}
