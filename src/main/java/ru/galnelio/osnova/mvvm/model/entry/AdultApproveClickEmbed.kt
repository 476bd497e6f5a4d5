/*
 * Handles the adult-content approval click for an entry. Guests only get true emitted on blurFlow.
 * For signed-in users, requestIsAdult runs on the IO dispatcher, and only a true answer runs
 * notifyBlurChanged, sets the user's blur flag and posts to the callback on the main dispatcher.
 * Other failures become an OsnovaResultError shown through toastFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import app.ui.callbacks5.CallbackDispatcher
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.lang.annotation.Annotation
import java.util.Objects
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

/**
 * Guests only get the blur flag set. Signed-in users confirm with the server first. Any exception
 * other than cancellation ends up as a toast.
 */
internal suspend fun EntryModel.onAdultApproveClickEmbed(
    callback: CallbackDispatcher<Unit>
) {
    try {
        if (!auth.isAuthorized()) {
            // The emit runs in its own coroutine on viewModelScope, so the function returns
            // without waiting for it.
            viewModelScope.launch { blurFlow.emit(true) }
            return
        }

        val isAdult = withContext(Dispatchers.IO) { requestIsAdult() }
        // Both false and a null result end the function with no callback and no toast.
        if (isAdult == true) {
            // Order matters: the callback is posted only after the blur notification and the flag
            // update have finished.
            withContext(Dispatchers.IO) {
                notifyBlurChanged()
            }
            // With no user the flag is skipped, yet the callback is still posted.
            auth.user?.setBlurNsfw(true)
            withContext(Dispatchers.Main) {
                callback.postValue(Unit)
            }
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so a cancelled coroutine is not shown as an error toast.
        if (throwable is CancellationException) throw throwable
        // Each branch gives an OsnovaResultError or null; null falls through to the generic error
        // built below.
        val resultError = when (throwable) {
            is ServiceException -> OsnovaResultError(OsnovaError(throwable.error?.code), throwable.message)
            is HttpException -> try {
                val response = throwable.response()
                // Gson for the error body: numeric types go through the Default0 adapters and
                // field names are kept as written.
                val gson = GsonBuilder().apply {
                    registerTypeAdapter(String::class.java, StringAdapter())
                    registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                    registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                    registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                    registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                    registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                    registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                    registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                    setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                }.create()
                val converter = GsonConverterFactory.create(gson).responseBodyConverter(
                    OsnovaResultError::class.java,
                    arrayOfNulls<Annotation>(0),
                    Retrofit.Builder().baseUrl("https://test.com").build()) as Converter<ResponseBody, *>

                Objects.toString(response?.raw()?.request?.url)
                // A missing response or error body yields null, which selects the generic
                // fallback.
                response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
            } catch (e: Throwable) {
                // A body that fails to parse also gives null.
                null
            }
            is IOException -> OsnovaResultError().apply {
                // Network errors get a fixed message and code -1.
                message = "Ошибка при получении данных"
                error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            // If localizedMessage is null, the toast below falls back to
            // R.string.error_while_request.
            message = throwable.localizedMessage
            error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }
        toastFlow.emit(
            InAppToastView.Data(
            resultError.message ?: R.string.error_while_request
        ))
    }
}
