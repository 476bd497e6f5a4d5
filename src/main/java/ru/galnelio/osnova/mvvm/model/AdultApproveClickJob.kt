/*
 * Marks the user's subsite as adult on the server, then refreshes the account. It sets the current
 * subsite to blur NSFW content and calls onResult(true) on the main thread. Users who are not
 * authorized are sent down adultFlow instead, and no request is made for them. The server call and
 * the account refresh run on the IO dispatcher. Failures are turned into an error result by
 * reportError, which reads the error body when the failure is an HTTP error. The message is then
 * shown as a toast through messageFlow.
 */
package ru.galnelio.osnova.mvvm.model

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.view.widget.notification.InAppToastView

internal class AdultApproveClickJob(
    private val model: SearchHashtagModel,
    private val onResult: (Boolean) -> Unit
) {
    /**
     * Every failure, including from the IO steps, ends in reportError, so nothing but
     * cancellation propagates to the caller.
     */
    suspend fun execute() {
        try {
            // Without authorization, emitting true on adultFlow is the only outcome and onResult
            // is not called.
            if (!model.auth.isAuthorized()) {
                model.adultFlow.emit(true)
            } else {
                val adult = withContext(Dispatchers.IO) { IsAdultLoader(model).execute() }
                // If the server reports the subsite as not adult, nothing further happens and
                // onResult is never invoked.
                if (adult) {
                    withContext(Dispatchers.IO) { AuthResetJob(model).execute() }
                    // Runs after the account refresh; if currentSubsite returns null the flag is
                    // simply not set.
                    model.auth.currentSubsite()?.isBlurNsfw = true
                    withContext(Dispatchers.Main) { ResultCallbackJob(onResult).execute() }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine is not swallowed by the Throwable
            // catch below.
            throw e
        } catch (e: Throwable) {
            reportError(e)
        }
    }

    // Turns the failure into an error result and shows its message as a toast
    @Suppress("MoveVariableDeclarationIntoWhen")
    private suspend fun reportError(e: Throwable) {
        // Example: an HttpException whose body cannot be parsed makes parseHttpError return null,
        // so the elvis branch uses its localizedMessage, such as "HTTP 500 ...".
        val resultError = when (e) {
            is ServiceException -> OsnovaResultError(
                OsnovaError(e.error?.code),
                e.message
            )
            is HttpException -> parseHttpError(e)
            is IOException -> OsnovaResultError().apply {
                message = "Ошибка при получении данных"
                error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            message = e.localizedMessage
            error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }

        // A null message, such as from a Throwable without a localizedMessage, falls back to the
        // string resource.
        model.messageFlow.emit(InAppToastView.Data(resultError.message ?: R.string.error_while_request))
    }

    private fun parseHttpError(e: HttpException): OsnovaResultError? {
        try {
            val response = e.response()
            // IDENTITY naming means the JSON keys must match the OsnovaResultError field names
            // exactly.
            val gson = GsonBuilder().apply {
                registerTypeAdapter(String::class.java, StringAdapter())
                registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
                registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
                registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
                registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            }.create()

            val converter = GsonConverterFactory.create(gson)
                .responseBodyConverter(
                    OsnovaResultError::class.java,
                    arrayOf(),
                    Retrofit.Builder().baseUrl("https://test.com").build()
                ) as Converter<ResponseBody, *>

            response?.raw()?.request?.url.toString()

            // Null when there is no response or no error body; a body that does not convert to
            // OsnovaResultError throws and becomes null below.
            return response?.errorBody()?.let {
                converter.convert(it) as OsnovaResultError
            }
        } catch (e: Throwable) {
            // Any parse failure yields null, so reportError falls back to the exception's own
            // message.
            return null
        }
    }
}
