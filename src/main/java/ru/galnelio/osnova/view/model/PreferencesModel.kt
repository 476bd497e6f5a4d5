/*
 * Sends one preference change to the server on the IO dispatcher and maps whatever goes wrong to a
 * single user-facing message. Failures fall into three cases. An HTTP error has its error body
 * parsed into OsnovaResultError with a Gson converter. An IOException gets a fixed result.
 * Anything else, including a body that cannot be parsed, gets a result built from the exception's
 * own message. No success path is handled; only failures reach the UI.
 */
package ru.galnelio.osnova.view.model

import androidx.lifecycle.viewModelScope
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import timber.log.Timber

/**
 * Sends the adult-content blur setting for the current user and turns any failure into a message
 * posted to errorEvent().
 */
class PreferencesModel @Inject constructor(): BaseViewModel() {

    fun onChangeBlurStateClicked(blur: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // When Auth has no user id the request is still sent, with -1 as the id.
                API.instance.methodsV2.setAdultContentBlur(blur, Auth.instance.getUserId() ?: -1)
            }.onFailure { e ->
                var apiError: OsnovaResultError? = null
                // Used only in log lines; an HTTP failure replaces it with the request URL.
                var type = "Unknown"
                when (e) {
                    is HttpException -> {
                        try {
                            // The converter is built against API.retrofit so the error body is
                            // read the same way as normal responses; any exception here is logged
                            // at debug level and leaves apiError null, so the fallback below fills
                            // it.
                            val errorConverter = GsonConverterFactory
                                .create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit) as Converter<ResponseBody, *>

                            val code = e.response()
                            val error = code?.errorBody()
                            apiError = error?.let {
                                errorConverter.convert(it) as OsnovaResultError
                            }

                            type = "HttpException: ${code?.raw()?.request?.url}"
                        } catch (ex: Exception) {
                            Timber.d(ex)
                        }
                    }
                    is IOException -> {
                        type = "IOException"
                        // Network-level failures get code -1 and a fixed message instead of the
                        // exception text.
                        apiError = OsnovaResultError().apply {
                            this.error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                            message = "Ошибка при получении данных"
                        }
                        Timber.e(e, "OsnovaDisposable: onError, type: $type, code: ${apiError?.error?.code}, message: ${apiError?.message}")
                    }
                }

                // Reached for exception types other than HTTP and IO, for an HTTP error with no
                // body, and when conversion threw; localizedMessage may itself be null.
                if (apiError == null) {
                    apiError = OsnovaResultError().apply {
                        this.error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                        message = e.localizedMessage
                    }
                    Timber.e(e, "OsnovaDisposable: onError, type: $type, code: ${apiError?.error?.code}, message: ${apiError?.message}")
                }

                // A null message falls back to the generic request-error string resource, so
                // errorEvent receives either a String or a resource id.
                errorEvent().postEvent(apiError?.message ?: R.string.error_while_request)
            }
        }
    }

}
