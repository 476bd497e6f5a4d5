/*
 * Runs the auth use case in the ViewModel's scope and publishes each outcome on a shared flow. A
 * success emits the returned subsite. A failure is turned into an OsnovaResultError: for HTTP
 * errors it is parsed from the error body, IO errors get a fixed connection-failure message, and
 * anything else gets the exception's localized message with code -1. The failure payload is then
 * reduced to a message string or a string resource id.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.SealedResult
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.auth.AuthUseCase
import timber.log.Timber

class AuthModel @Inject constructor(
    private val authUseCase: AuthUseCase
) : ViewModel() {

    /**
     * With no replay buffer, a result emitted while nothing is collecting is dropped, so
     * collectors must subscribe before calling authorize.
     */
    val resultFlow = MutableSharedFlow<SealedResult<DBSubsite?, Any>>()

    /**
     * Every parameter has an empty or zero default, so callers pass only the fields their login
     * type needs; the returned Job lets them cancel or await the attempt.
     */
    fun authorize(
        name: String = "",
        token: String = "",
        email: String = "",
        type: Int = 0,
        login: String = "",
        password: String = ""
    ): Job = viewModelScope.launch {
        when (val result = authUseCase(AuthUseCase.Params(name, token, email, type, login, password))) {
            is Either.Success -> {
                resultFlow.emit(SealedResult.Success(result.value))
            }
            is Either.Failure -> {
                val error = result.exception
                // errorStr is used only in the log lines.
                var errorStr = "Unknown"
                var osnovaError: OsnovaResultError? = null
                when (error) {
                    is HttpException -> {
                        // If conversion throws, the exception is logged and osnovaError stays
                        // null, so the fallback below fills it in.
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create().responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
                            osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            errorStr = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    }
                    is IOException -> {
                        errorStr = "IOException"
                        osnovaError = OsnovaResultError().apply {
                            this.error = OsnovaError().apply {
                                this.code = -1
                                this.info = OsnovaErrorInfo()
                            }
                            this.message = "Ошибка при получении данных"
                        }
                        Timber.e(error, "OsnovaDisposable: onError, type: $errorStr, code: ${osnovaError.error?.code}, message: ${osnovaError.message}")
                    }
                }

                // Reached for HTTP errors with no body or an unparseable body, and for exception
                // types other than HttpException and IOException.
                if(osnovaError == null) {
                    osnovaError = OsnovaResultError().apply {
                        this.error = OsnovaError().apply {
                            this.code = -1
                            this.info = OsnovaErrorInfo()
                        }
                        this.message = error.localizedMessage
                    }
                    Timber.e(error, "OsnovaDisposable: onError, type: $errorStr, code: ${osnovaError.error?.code}, message: ${osnovaError.message}")
                }

                // Falls back to a string resource id when the server gave no message
                val errorMessage = osnovaError.message ?: R.string.error_while_auth
                // The payload is either a String or an Int resource id, so collectors must handle
                // both.
                resultFlow.emit(SealedResult.Failure(errorMessage))
            }
        }
    }
}
