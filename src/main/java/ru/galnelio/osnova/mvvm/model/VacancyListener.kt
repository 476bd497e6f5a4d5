/*
 * Forwards vacancy list events to a ProfileFavoritesModel, launching each in the model's
 * viewModelScope. Vacancy clicks and auth requests are emitted on the model's flows. A favorite
 * toggle runs FaveUseCase and emits nothing on success. On failure it builds an OsnovaResultError
 * from the exception, logs it, and emits its message or a fallback string resource id on
 * errorFlow.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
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
import ru.galnelio.osnova.view.listitem.VacancyListItem
import timber.log.Timber
import java.io.IOException

class VacancyListener(
  private val model: ProfileFavoritesModel
) : VacancyListItem.Listener {

  override fun onVacancyClick(id: Int?) {
    model.viewModelScope.launch {
      // A null id emits nothing, otherwise the id goes out on snackbarFlow.
      id?.let { model.snackbarFlow.emit(it) }
    }
  }

  /**
   * The launched Job is returned, so the caller can wait for or cancel the request.
   */
  override fun onFaveClick(id: Int, favorite: Boolean): Job {
    return model.viewModelScope.launch {
      val result = model.faveUseCase.execute(
        FaveUseCase.Params(
          type = FaveType.ENTRY,
          id = id,
          isFavorite = favorite,
          referer = "vacancy"
        )
      ).toEither()
      try {
        when (result) {
          is Either.Success -> {}
          is Either.Failure -> {
            val throwable = result.exception

            var type = "Unknown"
            var errBody: OsnovaResultError? = null

            when (throwable) {
              is HttpException -> {
                try {
                  val httpResponse = throwable.response()
                  // The HTTP error body is parsed with Gson into OsnovaResultError. If this
                  // throws, it is logged, errBody stays null and type stays "Unknown", so the
                  // fallback below applies.
                  val converter = GsonConverterFactory.create()
                    .responseBodyConverter(
                      OsnovaResultError::class.java,
                      arrayOfNulls(0),
                      API.retrofit
                    ) as Converter<ResponseBody, *>
                  errBody = httpResponse?.errorBody()?.let {
                    converter.convert(it) as OsnovaResultError
                  }
                  val paramsStr = httpResponse?.raw()?.request?.url

                  // This is reached only when conversion succeeded, so the URL appears in type
                  // only then.
                  type = "HttpException: $paramsStr"
                } catch (e: Exception) {
                  Timber.d(e)
                }
              }
              is IOException -> {
                // IO failures get a fixed message with code -1, so errBody is set and the fallback
                // below does not run for them.
                type = "IOException"
                val ioErrBody = OsnovaResultError().apply {
                  message = "Ошибка при получении данных"
                  error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                  }
                }
                errBody = ioErrBody
                Timber.e(
                  throwable,
                  "OsnovaDisposable: onError," +
                    " type: IOException," +
                    " code: ${ioErrBody.error?.code}," +
                    " message: ${ioErrBody.message}"
                )
              }
            }

            // Fall back to a generic error when no server error body could be read
            if (errBody == null) {
              // Covers other exception types and HTTP bodies that were missing or unreadable,
              // using the throwable's localized message with code -1.
              val fallbackErrBody = OsnovaResultError().apply {
                message = throwable.localizedMessage
                error = OsnovaError().apply {
                  code = -1
                  info = OsnovaErrorInfo()
                }
              }
              errBody = fallbackErrBody
              Timber.e(
                throwable,
                "OsnovaDisposable: onError," +
                  " type: $type," +
                  " code: ${fallbackErrBody.error?.code}," +
                  " message: ${fallbackErrBody.message}"
              )
            }

            // When the message is null, the error_while_request resource id is emitted instead, so
            // errorFlow may carry either a String or an Int.
            model.errorFlow.emit(
              errBody.message
                ?: R.string.error_while_request
            )
          }
        }
      } catch (e: Exception) {
        Either.Failure(e)
      }
    }
  }

  override fun onAuthRequired() {
    model.viewModelScope.launch {
      // Emits true on authFlow when a favorite action needs the user to log in.
      model.authFlow.emit(true)
    }
  }
}
