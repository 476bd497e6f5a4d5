/*
 * Confirms the user's age and, on success, marks the current subsite to blur NSFW content and
 * emits true on ageApprovedFlow. Any failure is turned into an OsnovaResultError and its message
 * is emitted as a toast. ServiceException, HttpException and IOException each get their own
 * mapping. Any other throwable, and any HTTP error body that cannot be parsed, falls back to a
 * result built from the throwable's localized message.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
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
import java.io.IOException
import java.util.Objects

/** Подтверждение возраста */
internal suspend fun EntryModel.approveAge() = runCatching {

    // Only a literal true continues; false or null ends the call successfully without updating or
    // emitting anything.
    if (withContext(Dispatchers.IO) { isAdult() } == true) {
        withContext(Dispatchers.IO) { approvedUpdate() }

        // Skipped silently when there is no current subsite.
        auth.currentSubsite()?.blurNsfw = true

        // Reached only if both IO calls returned without throwing; otherwise control goes to
        // onFailure.
        ageApprovedFlow.emit(true)
    }
}.onFailure { t ->
    toastFlow.emit(InAppToastView.Data(
        text = (when (t) {

            is ServiceException -> {
                // For a ServiceException, only the error code is carried over, not the error info.
                val message: String? = t.message
                val error = OsnovaError(t.error?.code)

                OsnovaResultError(error, message)
            }

            is HttpException -> runCatching {
                    // Any exception while parsing the error body makes this branch null, which
                    // selects the localized-message fallback.
                    val body = t.response()

                    // Each numeric adapter is registered for both boxed and primitive types so
                    // that fields of either kind are parsed the same way.
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapter(String::class.java, StringAdapter())
                    gsonBuilder.registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                    // JSON keys must match the field names exactly, with no case conversion.
                    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)

                    val gson = gsonBuilder.create()
                    val factory = GsonConverterFactory.create(gson)

                    // responseBodyConverter needs a Retrofit instance, so a minimal one is built
                    // here only to satisfy that parameter.
                    val converter = factory.responseBodyConverter(
                        OsnovaResultError::class.java,
                        arrayOf<Annotation>(),
                        Retrofit.Builder().baseUrl("https://test.com").build()) as Converter<ResponseBody, *>

                    val url = body?.raw()?.request?.url

                    Objects.toString(url)

                    // A missing error body yields null and falls through to the fallback.
                    body?.errorBody()?.let {
                        converter.convert(it) as OsnovaResultError
                    }
                }.getOrNull() as OsnovaResultError?

            is IOException -> OsnovaResultError().apply {
                // A network or IO failure always shows this fixed text with code -1.
                message = "Ошибка при получении данных"
                error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }

            else -> null
        } ?: OsnovaResultError().also {
            // If this message is null as well, the string resource id is used as the toast text.
            it.message = t.localizedMessage
            it.error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }).let { it.message ?: R.string.error_while_request }
    ))
}
