/*
 * Maps any Throwable to an OsnovaResultError so callers get one error shape. ServiceException
 * carries over its message and code. HttpException has its error body parsed as JSON into
 * OsnovaResultError. IOException gets a fixed receiving-data message. Any other case, or any case
 * that produced null, falls back to the throwable's localized message with code -1.
 */
package ru.galnelio.osnova.sdk.model.error

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError

const val ERROR_WHILE_REQUEST = "При запросе произошла ошибка"

/**
 * Used below as the message for every IOException result.
 */
const val ERROR_RECEIVING_DATA = "Ошибка при получении данных"

/*
 * @return исключение, если оно является ошибкой ответа сервера микросервиса авторизации
 * */
val Throwable.asApi3Exception
    get() = this as? OsnovaExceptionV3

/*
 * @return мета сообщение об ошибке
 * */
@Deprecated("")
val Throwable.osnovaError: OsnovaResultError
    get() {
        // Each branch either produces a result or null. A null result is replaced by the generic
        // fallback at the end.
        val error = when (this) {
            is ServiceException -> OsnovaResultError(
                message = message,
                error = OsnovaError(
                    code = error?.code
                )
            )
            is HttpException -> try {
                // response() can be null, in which case the errorBody chain below also yields
                // null.
                val response = response()
                // A new Gson is built on every call. It has custom adapters for String, primitive
                // and boxed Int, Long and Double, and OsnovaErrorInfo. Field names map to JSON
                // keys unchanged.
                val gson = GsonBuilder()
                    .registerTypeAdapter(String::class.java, StringAdapter())
                    .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                    .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                    .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                    .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                    .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                    .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                    .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create()
                // Retrofit instance only serves as a context for building the error body converter
                val converter = GsonConverterFactory
                    .create(gson)
                    .responseBodyConverter(
                        OsnovaResultError::class.java,
                        arrayOf(),
                        Retrofit.Builder()
                            .baseUrl("https://test.com")
                            .build()
                    ) as Converter<ResponseBody, *>

                // A missing error body makes this whole expression null, which leads to the
                // fallback.
                response?.errorBody()?.let {
                    converter.convert(it) as OsnovaResultError
                }
            } catch (t: Throwable) {
                // Any failure while building the converter or parsing the body is swallowed here,
                // so the generic fallback is used instead.
                null
            }
            is IOException -> OsnovaResultError(
                message = ERROR_RECEIVING_DATA,
                error = OsnovaError(
                    code = -1,
                    info = OsnovaErrorInfo()
                )
            )
            else -> null
        }

        // This is reached for unhandled throwable types, absent or unparsable HTTP error bodies,
        // and ServiceException never returns null here.
        return error ?: OsnovaResultError(
            message = localizedMessage,
            error = OsnovaError(
                code = -1,
                info = OsnovaErrorInfo()
            )
        )
    }
