/*
 * Pages a timeline feed from the network into the local entry and paging-key stores, with the news
 * block kept under its own cache key. Callers use the assisted factory to supply the shared
 * timeline state and a suspend callback. REFRESH clears the cached data and starts from an empty
 * cursor, and APPEND continues from the cursor saved by the previous load. Every cache write for
 * one page runs in a single repository transaction. Failures are turned into an error model only
 * to pick the result, and a 403 is reported as the end of the list.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import java.util.Objects
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.adapter.paging.EmptyPageError
import ru.galnelio.osnova.db.entities.DBPagingRemoteKey
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.loader.LoadType
import ru.galnelio.osnova.loader.LoaderRemote
import ru.galnelio.osnova.loader.LoaderResult
import ru.galnelio.osnova.modules.entries.TimelineParser
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo
import ru.galnelio.osnova.usecase.auth.GetTimelineOrThrowUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutGetLastEntryUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutUpdateLastEntryUseCase

/**
 * The timeline and its cache keys are read from timelineState on every access, not captured once,
 * so each call uses whichever timeline is current at that moment.
 */
class TimelineLoader @AssistedInject constructor(
    @Assisted private val timelineState: StateFlowTimeline,
    @Assisted private val loader: suspend () -> Unit,
    private val timelineUseCase: GetTimelineOrThrowUseCase,
    private val entriesRepo: EntriesRepo,
    private val pagingKeyRepo: PagingRemoteKeyRepo,
    timeoutGetLastEntryUseCase: TimeoutGetLastEntryUseCase,
    timeoutUpdateLastEntryUseCase: TimeoutUpdateLastEntryUseCase,
    private val gson: Gson
) : LoaderRemote() {
    /**
     * The callback runs before the loader asks for its initial refresh.
     */
    override suspend fun initialize(): InitializeAction {
        loader()
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    /**
     * The Boolean in Success is true when no more pages follow, as in the cases at 60, 101 and
     * 160, and it is false after a page that still had items.
     */
    override suspend fun load(loadType: LoadType): LoaderResult {
        try {
            val key = when (loadType) {
                LoadType.APPEND -> {
                    // The cursor saved at 88 by the previous load is looked up by the current
                    // timeline's cache key.
                    val remoteKey = pagingKeyRepo.dao.getKeyByLabel(timelineState.currentTimeline().timelineCacheKey())
                    // Без курсора дальше загружать нечего
                    if (remoteKey?.cursor == null) {
                        // A missing key row and a stored null cursor both end paging, with no
                        // network call.
                        return LoaderResult.Success(true)
                    }
                    remoteKey
                }
                LoadType.REFRESH -> null
            } // Достаем пейджинговый ключ из базы

            if (loadType == LoadType.REFRESH) {
                timelineState.currentTimeline().configuration
            }

            // An empty cursor asks for the first page, and it also marks the cache for clearing.
            // For example, REFRESH leaves key null, so remote is "" and clearDB is true. An APPEND
            // whose stored cursor is "" behaves the same way.
            val remote = key?.cursor ?: ""
            val clearDB = remote.isEmpty()
            val timeline = timelineUseCase.getTimeline(timelineState.currentTimeline().settings, remote) // Загружаем ленту
            val data = TimelineParser(gson, timeline) // Парсим
            timelineState.currentTimeline().configuration

            // The transaction makes the deletes and inserts below take effect together, so readers
            // never see a cleared cache without the new page.
            entriesRepo.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    // On refresh the callback runs again inside the transaction, before the old
                    // keys and entries are deleted.
                    loader()
                    // The news key and entries are cleared only while the current configuration
                    // has news enabled.
                    pagingKeyRepo.deleteRemoteKey(timelineState.currentTimeline().timelineCacheKey())
                    entriesRepo.clearEntries(timelineState.currentTimeline().timelineCacheKey())
                    if (timelineState.currentTimeline().configuration?.isNewsEnabled == true) {
                        pagingKeyRepo.deleteRemoteKey(timelineState.currentTimeline().newsCacheKey())
                        entriesRepo.clearEntries(timelineState.currentTimeline().newsCacheKey())
                    }
                }

                // The cursor is taken from the response and read back at 57 on the next APPEND. A
                // null cursor here makes that APPEND stop.
                pagingKeyRepo.insertRemoteKey(DBPagingRemoteKey(timelineState.currentTimeline().timelineCacheKey(), cursor = timeline.cursor)) // Пишем новый пейджинговый ключ
                if (clearDB && timelineState.currentTimeline().configuration?.isNewsEnabled == true) {
                    // The news key, holding the parsed newsLastId, is written only for a first
                    // page.
                    pagingKeyRepo.insertRemoteKey(DBPagingRemoteKey(timelineState.currentTimeline().newsCacheKey(), lastId = data.newsLastId?.toLong()))
                }

                entriesRepo.insertAllV2(data.entries, timelineState.currentTimeline().timelineCacheKey())
                // News items are stored only when news is enabled and the page actually contained
                // some.
                if (timelineState.currentTimeline().configuration?.isNewsEnabled == true && data.news.isNotEmpty()) {
                    entriesRepo.insertAllV2(data.news, timelineState.currentTimeline().newsCacheKey())
                }
            }

            // Paging ends when the parsed page has no items.
            return LoaderResult.Success(data.items.isEmpty())
        } catch (emptyError: EmptyPageError) {
            return LoaderResult.Success(true)
        } catch (exception: Exception) {
            // The exception is mapped to an error model only to read its code for the 403 check.
            // The result still carries the original exception.
            var error: OsnovaResultError? = null
            if (exception is ServiceException) {
                error = OsnovaResultError(
                    OsnovaError(
                        exception.error?.code
                    ),
                    exception.message
                )
            } else if (exception is HttpException) {
                // The HTTP error body is parsed with Gson adapters registered for strings, numbers
                // and the error info type. Any failure inside runCatching, or a missing body,
                // leaves error null for the fallback below.
                error = runCatching {
                    val response = exception.response()
                    val gson = GsonBuilder()
                        .registerTypeAdapter(String::class.java, StringAdapter())
                        .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                        .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntegerDefault0Adapter())
                        .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                        .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongDefault0Adapter())
                        .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                        .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleDefault0Adapter())
                        .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                        .create()
                    // responseBodyConverter requires a Retrofit instance, so a minimal one is
                    // built just for this call.
                    val converter = GsonConverterFactory.create(gson)
                        .responseBodyConverter(
                            OsnovaResultError::class.java,
                            arrayOfNulls<Annotation>(0),
                            Retrofit.Builder()
                                .baseUrl("https://test.com")
                                .build()
                        ) as Converter<ResponseBody, *>

                    Objects.toString(response?.raw()?.request?.url)
                    response?.errorBody()?.let {
                        converter.convert(it) as OsnovaResultError
                    }
                }.getOrNull()
            } else if (exception is IOException) {
                // Network I/O failures get code -1 and a fixed message.
                error = OsnovaResultError()
                error.message = "Ошибка при получении данных"
                error.error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }

            // Если ошибка не содержит нам хоть чего-то вернем хоть сообщение
            if (error == null) {
                // The fallback also uses code -1, so it is never mistaken for a 403.
                error = OsnovaResultError()
                error.message = exception.localizedMessage
                error.error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }

            // Сообщения при 403 нам не нужны
            return if (error.error?.code != null && error.error?.code == 403) {
                // For example, a ServiceException or an HTTP error body with code 403 gives
                // Success(true). Code -1 or any other code gives Error with the original
                // exception.
                LoaderResult.Success(true)
            } else LoaderResult.Error(exception)
        }
    }

    /**
     * Dagger generates this factory, which takes the two assisted arguments and injects the rest
     * of the constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            timelineState: StateFlowTimeline,
            loader: suspend () -> Unit
        ): TimelineLoader
    }
}
