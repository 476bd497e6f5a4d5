/*
 * Asks the server to mark the signed-in user's subsite as adult; on success it reloads user info,
 * turns on NSFW blurring and reports true to the caller. The work runs in the view model's
 * coroutine scope, with the server call and the user-info reload on the IO dispatcher. Any failure
 * becomes an OsnovaResultError, built from a ServiceException, a parsed HTTP error body or a fixed
 * message, and that error's message is shown as an in-app toast.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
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

fun HomeChildModel.approveAdult(onResult: (Boolean) -> Unit) {
  viewModelScope.launch {
    try {
      // Without a login sign-in is asked for and the server is not called.
      if (!auth.isLoggedIn()) {
        onAuthRequested()
        return@launch
      }
      val isAdult = withContext(Dispatchers.IO) { userUseCase.setSubsiteIsAdult().isAdult }
      // onResult is only ever called with true, so when the server answers not adult, or the call
      // fails, the caller gets no callback.
      if (isAdult) {
        withContext(Dispatchers.IO) { auth.updateUserInfo() }
        // The subsite is read after updateUserInfo returns, so the blur flag lands on whatever
        // subsite that reload leaves in auth.
        auth.getSubsite()?.isBlurNsfw = true
        onResult(true)
      }
    } catch (it: Throwable) {
      val error = when (it) {
        is ServiceException -> OsnovaResultError(OsnovaError(it.error?.code), it.message)
        is HttpException -> kotlin.runCatching {
          val response = it.response()
          // Gson with the default-0 numeric adapters, so error bodies parse without Gson's own
          // name remapping.
          val converter = GsonBuilder().apply {
            registerTypeAdapter(String::class.java, StringAdapter())
            registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
            registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
            registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
            registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
            registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
            registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
            registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
            setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
          }.create().run {
            // A throwaway Retrofit instance is built only because responseBodyConverter takes one.
            GsonConverterFactory
              .create(this)
              .responseBodyConverter(
                OsnovaResultError::class.java,
                arrayOf(),
                Retrofit.Builder().baseUrl("https://test.com").build()
              ) as Converter<ResponseBody, *>
          }

          // URL of the failed request, stringified but not used further
          response?.raw()?.request?.url.toString()
          // A missing error body yields null and so the fallback error.
          response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
        }.getOrNull()
        is IOException -> OsnovaResultError().apply {
          // Connection failures get this fixed message with code -1.
          message = "Ошибка при получении данных"
          error = OsnovaError().apply {
            code = -1
            info = OsnovaErrorInfo()
          }
        }
        else -> null
      } ?: OsnovaResultError().apply {
        // Used for unknown throwables and for HTTP errors whose body could not be read, with code
        // -1.
        message = it.localizedMessage
        error = OsnovaError().apply {
          code = -1
          info = OsnovaErrorInfo()
        }
      }
      // When the error has no message, a generic string resource is shown instead.
      inAppToasts.emit(
        InAppToastView.Data(error.message ?: R.string.error_while_request)
      )
    }
  }
}
