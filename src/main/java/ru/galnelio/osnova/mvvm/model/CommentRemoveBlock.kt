/*
 * Removes a comment through the model's use case and then either refreshes the adapter list or
 * posts an error message. On success, the comments repository builds the new list on the IO
 * dispatcher. That list is stored in the items manager and published as AdapterItems. On failure,
 * the throwable becomes an OsnovaResultError: HTTP errors are parsed from the error body, IO
 * errors get a fixed code -1 error, and anything still unparsed falls back to the throwable's
 * localized message. The final message goes to messageEvent3.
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
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.comment.CommentRemoveUseCase

import timber.log.Timber

internal class CommentRemoveBlock(
    private val model: EntryModel,
    private val commentId: Int,
    private val onlyMine: Boolean
) {

    suspend operator fun invoke() {
        // The params carry commentId and onlyMine, and only the Success or Failure case of the
        // returned Either decides the path.
        when (val r = model.commentRemoveUseCase.execute(CommentRemoveUseCase.Params(commentId, onlyMine))) {
            is Either.Success -> {
                // Only the repository call runs on Dispatchers.IO; storing and posting the list
                // happen back on the caller's context.
                val list = withContext(Dispatchers.IO) {
                    model.commentsRepo.removeComment(model.text)
                }

                // setItems must run before getItems on the next line, so the posted AdapterItems
                // holds the list just loaded.
                model.itemsManager.setItems(list)
                model.adapterItemsEvent.postValue(AdapterItems(model.itemsManager.getItems(), true))
            }
            is Either.Failure -> {
                // error stays null unless a branch below fills it, and the null check further down
                // supplies the generic fallback.
                var error: OsnovaResultError? = null
                val t = r.throwable
                var type = "Unknown"

                when (t) {
                    is HttpException -> {
                        try {
                            val exception = t as HttpException
                            val response = exception.response()
                            // The converter is bound to API.retrofit and reads the error body as
                            // OsnovaResultError. Any exception here is only logged at debug level
                            // and leaves error null.
                            val converter = GsonConverterFactory
                                .create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOf<Annotation>(),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>
                            val responseBody = response?.errorBody()
                            // A response with no error body also leaves error null.
                            error = if (responseBody != null) converter.convert(responseBody) as OsnovaResultError else null

                            // type only feeds log text; here it records the failed request's URL.
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                    is IOException -> {
                        type = "IOException"
                        // IO failures get code -1, an empty info list and a fixed message, so the
                        // fallback below skips them.
                        error = OsnovaResultError().also {
                            it.error = OsnovaError().also {
                                it.code = -1
                                it.info = ArrayList<String>()
                            }

                            it.message = "Ошибка при получении данных"
                        }

                        Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                    }
                }

                // Reached for other throwables and for HTTP errors whose body was missing or
                // failed to parse. A successfully parsed HTTP error is never logged.
                if (error == null) {
                    error = OsnovaResultError().also {
                        it.error = OsnovaError().also {
                            it.code = -1
                            it.info = ArrayList<String>()
                        }
                        it.message = t.localizedMessage
                    }

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${error.error?.code}, message: ${error.message}")
                }

                // If message is null, for example a parsed body without one, the string resource
                // id is posted instead of text.
                postEvent(model.messageEvent3, error.message ?: R.string.error_while_request)
            }
        }
    }
}
