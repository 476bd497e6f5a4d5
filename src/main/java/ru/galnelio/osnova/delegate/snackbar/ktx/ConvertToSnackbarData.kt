/*
 * Turns any Throwable into snackbar data with one plain-text message. The throwable is first
 * mapped to an OsnovaResultError. Service exceptions keep their code and message, HTTP errors have
 * their error body decoded with a custom Gson setup, and IO errors get a fixed message. Anything
 * else, or an HTTP body that cannot be decoded, uses the throwable's localized message. That
 * message becomes a short snackbar, or the fallback string resource when the message is null.
 */
package ru.galnelio.osnova.delegate.snackbar.ktx

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.Objects
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError

fun Throwable.toSnackbarData(context: Context, @StringRes fallback: Int) = when (this) {
    is ServiceException -> {
        // The message may be null here, and the snackbar then shows the fallback resource.
        OsnovaResultError(
            error = OsnovaError(code = error?.code),
            message = message
        )
    }
    is HttpException -> {
        // A missing response, a missing error body or a decode exception yields null, which the
        // next step replaces with a generic error.
        runCatching {
            val response = response()
            // A new Gson is built on each call. Each adapter is registered for both the boxed and
            // the primitive class so that fields of either form use it.
            val converter = GsonBuilder().apply {
                registerTypeAdapter(String::class.java, StringAdapter())
                registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                // With IDENTITY naming, JSON keys must match the model's field names exactly.
                setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            }.create().let {
                // Retrofit's Gson factory supplies a converter that decodes the error body into
                // OsnovaResultError using the Gson configured above.
                GsonConverterFactory.create(it).responseBodyConverter(
                    OsnovaResultError::class.java,
                    arrayOf<Annotation>(),  // methodAnnotations
                    Retrofit.Builder()   // Dummy retrofit obj
                        .baseUrl("https://test.com")
                        .build()
                ) as Converter<ResponseBody, *>
            }

            Objects.toString(response?.raw()?.request?.url)

            response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
        }.getOrNull()
    }
    is IOException -> {
        // IO failures get code -1 and a fixed non-null message, so the fallback resource is never
        // shown for them.
        OsnovaResultError(
            error = OsnovaError(code = -1).apply { info = OsnovaErrorInfo() },
            message = "Ошибка при получении данных"
        )
    }
    else -> null
}.let {
    // Unmatched throwables and undecodable HTTP errors land here. For example, an HttpException
    // with an unreadable body shows its own localizedMessage.
    it ?: OsnovaResultError(
        error = OsnovaError(code = -1).apply { info = OsnovaErrorInfo() },
        message = localizedMessage
    )
}.let {
    // Only the message reaches the snackbar. If a decoded HTTP body has a null message,
    // context.getString(fallback) is shown instead.
    SnackbarData(
        listOf(SnackbarTextElement(SnackbarTextElement.Data(createPlain(it.message ?: context.getString(fallback))))),
        CustomSnackbarDuration.Short
    )
}
