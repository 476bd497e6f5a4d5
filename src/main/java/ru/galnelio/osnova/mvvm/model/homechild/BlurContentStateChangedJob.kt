/*
 * Updates the NSFW blur setting for the current subsite, then switches to the main dispatcher and
 * runs BlurContentStateChangedInner to invalidate the feed adapter. If any step fails, the
 * exception is mapped to an OsnovaResultError. Service errors keep their code and message, HTTP
 * errors have their error body parsed through a Gson-backed Retrofit converter, and I/O errors get
 * a fixed message. Any other type, or an HTTP body that yields nothing, falls back to the
 * exception's localized message with code -1. The chosen message is emitted on the model's in-app
 * toast flow.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import okhttp3.ResponseBody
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
import ru.artrobot.siliconrus.R

internal class BlurContentStateChangedJob(
    private val model: HomeChildModel,
    private val invalidateFeedAdapterBlock: () -> Unit
) {
    /**
     * Every failure other than cancellation is caught and shown as a toast instead of being rethrown.
     */
    suspend fun run() {
        runCatching {
            // With no subsite, 0 is passed as the id.
            val defaultSubsiteId = model.auth.getSubsite()?.id ?: 0
            model.userUseCase.updateBlurNsfw(defaultSubsiteId)

            // Only the invalidation callback is moved to Dispatchers.Main; the update above runs
            // in the caller's context.
            withContext(Dispatchers.Main) {
                BlurContentStateChangedInner(
                    invalidateFeedAdapterBlock
                ).run()
            }
        }.onFailure { exception ->
            if (exception is CancellationException) throw exception
            val errorBlock = model.inAppToasts

            // This when yields null for unhandled exception types and for HTTP errors whose body
            // cannot be obtained or parsed; the elvis after it then supplies the fallback result.
            val errorResult = when (exception) {
                is ServiceException -> {
                    // Only the code is copied from exception.error, so a null error leaves the
                    // code null while the message is still kept.
                    OsnovaResultError(error = OsnovaError(code = exception.error?.code), message = exception.message)
                }
                is HttpException -> {
                    // Parsing runs inside runCatching, so a malformed or unconvertible body
                    // becomes null instead of throwing a new exception out of the failure handler.
                    val errorObtained = runCatching {
                        val resp = exception.response()

                        // Int, Long and Double adapters are registered for both the boxed and the
                        // primitive class, so fields of either kind use the same adapter; IDENTITY
                        // makes JSON names match property names exactly.
                        val gson = GsonBuilder()
                            .registerTypeAdapter(String::class.java, StringAdapter())
                            .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                            .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                            .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                            .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                            .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                            .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                            .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            .create()

                        // The base URL is only needed to build a Retrofit instance for the converter
                        val errorConverter = GsonConverterFactory.create(gson).responseBodyConverter(
                            OsnovaResultError::class.java,
                            arrayOfNulls(0),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        ) as Converter<ResponseBody, *>

                        resp?.raw()?.request?.url.toString()
                        // A null response or a missing error body gives null here, which leads to
                        // the fallback result.
                        resp?.errorBody()?.let { responseBody ->
                            errorConverter.convert(responseBody) as OsnovaResultError
                        }
                    }
                    val result = errorObtained.getOrNull()
                    result
                }
                is IOException -> {
                    // I/O failures show this fixed text instead of the exception's message, with
                    // code -1 and an empty OsnovaErrorInfo.
                    OsnovaResultError().apply {
                        this.message = "Ошибка при получении данных"
                        this.error = OsnovaError().apply {
                            this.code = -1
                            this.info = OsnovaErrorInfo()
                        }
                    }
                }
                else -> {
                    null
                }
            }?: OsnovaResultError().apply {
                // The localized message can itself be null, and that case is handled when the
                // toast is emitted below.
                this.message = exception.localizedMessage
                this.error = OsnovaError().apply {
                    this.code = -1
                    this.info = OsnovaErrorInfo()
                }
            }

            // When the message is null, the toast gets the R.string.error_while_request resource
            // instead of text.
            errorBlock.emit(InAppToastView.Data(message = errorResult.message ?: R.string.error_while_request))
        }
    }
}
