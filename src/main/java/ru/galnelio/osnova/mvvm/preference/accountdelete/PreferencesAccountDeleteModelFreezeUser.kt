/*
 * Freezes the current user's account and reports the outcome as toasts. A successful freeze
 * removes stored account info and signals frozen. Any thrown error is turned into an
 * OsnovaResultError, its message is shown, and the error is logged.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.ResponseBody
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
import timber.log.Timber

internal suspend fun PreferencesAccountDeleteModel.freezeUser() {
    runCatching {
        // A false result counts as a refused request. Because runCatching is inline, the return
        // below leaves freezeUser before account info is removed.
        val result = userUseCase.freezeUser()

        if (!result) {
            mutableToasts.emit(InAppToastView.Data(message = R.string.error_while_request))
            return
        }

        // Account info is removed before frozen is emitted, so observers reacting to frozen
        // already see it gone.
        auth.removeAccountInfo()
        mutableFrozen.emit(Unit)
        mutableToasts.emit(InAppToastView.Data(message = R.string.auth_account_action_frozen))
    }.onFailure {
        val resultError = when(it) {
            is ServiceException -> {
                // Service errors keep their own code and message.
                OsnovaResultError(
                    error = OsnovaError(
                        code = it.error?.code
                    ),
                    message = it.message
                )
            }
            is HttpException -> {
                // Any failure while parsing the error body yields null here, which falls through
                // to the generic fallback below.
                runCatching<OsnovaResultError?> {
                    val response = it.response()

                    // Adapters are registered for both boxed and primitive Int, Long and Double,
                    // so either field form goes through the default-zero adapters.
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

                    // Retrofit only needs a base URL to build the converter; nothing is requested from it
                    val converter = GsonConverterFactory.create(gson).responseBodyConverter(
                        OsnovaResultError::class.java,
                        arrayOfNulls(0),
                        Retrofit.Builder().baseUrl("https://test.com").build()
                    ) as Converter<ResponseBody, *>

                    // A missing response or a missing error body gives null, and so the fallback.
                    response?.errorBody()?.let { body ->
                        converter.convert(body) as OsnovaResultError
                    }
                }.getOrNull()
            }
            is IOException -> {
                // Network failures get a fixed message, code -1 and empty info.
                OsnovaResultError().apply {
                    message = "Ошибка при получении данных"
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            message = it.localizedMessage
            error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }

        // A null message falls back to the generic request-error string.
        mutableToasts.emit(InAppToastView.Data(message = resultError.message ?: R.string.error_while_request))

        Timber.e(it)
    }
}
