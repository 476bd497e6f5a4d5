/*
 * Turns event list callbacks into emissions on the model's flows, each launched in the model's
 * viewModelScope so the callback returns at once. A fave click runs the fave use case and, on
 * failure, reduces the exception to an OsnovaResultError whose message goes to the error flow.
 * Success produces no emission.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.toEither
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.view.listitem.EventListItem
import timber.log.Timber

internal class ProfileFavoritesEventListener(
        val model: ProfileFavoritesModel
) : EventListItem.Listener {
    /**
     * Реализация EventListItem.Listener
     */
    override fun onEventClick(id: Int?) {
        model.viewModelScope.launch {
            // A null id emits nothing.
            if (id != null) model.snackbarFlow.emit(id)
        }
    }

    /**
     * The launched Job is returned, so the caller can cancel or join the fave request.
     */
    override fun onFaveClick(id: Int, isFave: Boolean): Job = model.viewModelScope.launch {
        val params = FaveUseCase.Params(
                FaveType.ENTRY,
                id,
                isFave,
                "event"
        )
        // The Either from the use case selects the branch below.
        val result = model.faveUseCase.execute(params).toEither()
        // Ошибки при обработке результата не пробрасываются дальше
        try {
            when (result) {
                is Either.Success -> {
                }
                is Either.Failure -> {
                    val error = result.exception

                    // This label appears only in the log lines. It stays "Unknown" for exceptions
                    // that are neither HTTP nor IO.
                    var type = "Unknown"
                    var errorDescription: OsnovaResultError? = null

                    when (error) {
                        is HttpException -> {
                            try {
                                val response = error.response()
                                // Gson parses the HTTP error body into an OsnovaResultError. If
                                // parsing throws, the exception is only logged at debug level,
                                // errorDescription stays null, and the fallback below fills it in.
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>

                                val errorBody = response?.errorBody()
                                if (errorBody != null) {
                                    errorDescription = converter.convert(errorBody) as OsnovaResultError
                                }

                                // The label records the URL of the failed request.
                                type = "HttpException: ${response?.raw()?.request?.url}"
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        }
                        is IOException -> {
                            type = "IOException"
                            // An IO failure gets code -1, an empty info and a fixed message, so it
                            // never reaches the fallback.
                            errorDescription = OsnovaResultError().apply {
                                this.error = OsnovaError().apply {
                                    this.code = -1
                                    info = OsnovaErrorInfo()
                                }
                                message = "Ошибка при получении данных"
                            }
                            Timber.e(error, "OsnovaDisposable: onError, type: $type, code: ${errorDescription.error?.code}, message: ${errorDescription.message}")
                        }
                    }

                    // The fallback covers an HTTP error with no body, a failed parse and any other
                    // exception type. It uses code -1 and the exception's localizedMessage, which
                    // can be null.
                    if (errorDescription == null) {
                        errorDescription = OsnovaResultError().apply {
                            this.error = OsnovaError().apply {
                                this.code = -1
                                info = OsnovaErrorInfo()
                            }
                            message = error.localizedMessage
                        }
                        Timber.e(error, "OsnovaDisposable: onError, type: $type, code: ${errorDescription.error?.code}, message: ${errorDescription.message}")
                    }

                    // The flow receives the message String or, when the message is null, the
                    // string resource id.
                    val message = errorDescription.message ?: R.string.error_while_request
                    model.errorFlow.emit(message)
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    override fun onAuthRequired() {
        model.viewModelScope.launch {
            // Emits true to ask for authorisation.
            model.authFlow.emit(true)
        }
    }
}
