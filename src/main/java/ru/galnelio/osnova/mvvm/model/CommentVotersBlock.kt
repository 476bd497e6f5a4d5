/*
 * Requests the voters of one comment through the model's use case and reports the outcome through
 * events. On success, the votes repository reads avatars for the comment on the IO dispatcher, and
 * the comment is posted together with them to commentTagsEvent. On failure, the same
 * error-building path as for comment removal runs: an HTTP error body is parsed, IO errors get a
 * code -1 error with a fixed message, and the throwable's localized message is the fallback. The
 * resulting message goes to messageEvent3.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError

import timber.log.Timber

internal class CommentVotersBlock(
    private val model: EntryModel,
    private val commentPojo: CommentPOJO
) {

    suspend operator fun invoke() {
        // Only the comment's id is passed; the full CommentPOJO is kept to pair with the avatars.
        when (val r = model.commentVotersUseCase.execute(commentPojo.id)) {
            is Either.Success -> {
                val avatars = withContext(Dispatchers.IO) {
                    // The avatar query takes the same id plus the argument 3 and runs off the
                    // caller's dispatcher.
                    model.votersRepo.getVotersAvatars(commentPojo.id, 3)
                }

                // Receivers of commentTagsEvent get the original comment as first and the avatars
                // as second.
                val result = Pair(commentPojo, avatars)
                postEvent(model.commentTagsEvent, result)
            }
            is Either.Failure -> {
                var error: OsnovaResultError? = null
                val t = r.throwable
                var type = "Unknown"

                when (t) {
                    is HttpException -> {
                        try {
                            val exception = t as HttpException
                            val response = exception.response()
                            // Any failure while building or applying this converter is only logged
                            // at debug level and leaves error null.
                            val converter = GsonConverterFactory
                                .create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOf<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            val responseBody = response?.errorBody()
                            // A missing error body also leaves error null, which routes to the
                            // fallback below.
                            error = if (responseBody != null) converter.convert(responseBody) as OsnovaResultError else null

                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                    is IOException -> {
                        type = "IOException"
                        // Because error is set here, the fallback below is skipped and this branch
                        // does its own logging.
                        error = OsnovaResultError().also {
                            it.error = OsnovaError().also {
                                it.code = -1
                                it.info = ArrayList()
                            }

                            it.message = "Ошибка при получении данных"
                        }

                        Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                    }
                }

                // Covers non-HTTP, non-IO throwables and HTTP errors that could not be parsed.
                if (error == null) {
                    error = OsnovaResultError().also {
                        it.error = OsnovaError().also {
                            it.code = -1
                            it.info = ArrayList()
                        }
                        it.message = t.localizedMessage
                    }

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                }

                // A null message, from a parsed body or a throwable without a localized message,
                // makes the string resource id the posted value.
                postEvent(model.messageEvent3, error.message ?: R.string.error_while_request)
            }
        }
    }
}
