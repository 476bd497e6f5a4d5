/*
 * Toggles the bookmark state of one comment and reports the outcome through the entry model's
 * toast flow. run first requires authorization, then reads the comment's current favorite flag
 * from the comments DAO and asks FaveUseCase for the opposite state. On success it emits a toast
 * whose text and icon depend on whether the bookmark was removed or added. Any failure, including
 * an exception thrown while building that toast, is mapped to an OsnovaResultError, and that
 * error's message is toasted instead. parseHttpError decodes an HTTP error body with a locally
 * configured Gson converter, and an analytics event named after the previous state is logged last.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import kotlin.Exception
import okhttp3.ResponseBody
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.color.Color
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Action for changing comment bookmark state
 *
 * @param entryModel EntryModel instance
 * @param commentId target comment id
 */
internal class CommentChangeFavoriteStateAction(
  private val entryModel: EntryModel,
  private val commentId: Long,
) {
  suspend fun run() {
    // Without authorization sign-in is asked for; no bookmark request is made and no analytics
    // event is logged.
    if (!entryModel.auth.isAuthorized()) {
      entryModel.showAuth.emit(Unit)
      return
    }

    val comment = entryModel.commentsRepo.dao.getComment(commentId)
    // A missing comment counts as not bookmarked, so the request adds it. For example, isFavorited
    // true builds params with false and picks the removefromfavorites event.
    val isFavorite = comment?.isFavorited == true
    val analyticsEvent = if (isFavorite) {
      "comments_more_removefromfavorites_tap"
    } else {
      "comments_more_addtofavorites_tap"
    }

    val params = FaveUseCase.Params(
      FaveType.COMMENT,
      commentId,
      !isFavorite,
      "comment",
    )

    val result = entryModel.faveUseCase(params)
    // An exception while showing the success toast is handled as a failure
    val handledResult = try {
      when (result) {
        is Either.Success -> {
          // A value of any other type throws here, and the catch below turns that into a Failure,
          // so the error toast is shown instead.
          val data = result.value as FaveUseCase.FavoriteData
          val titleRes: Int
          val iconRes: Int
          val iconColor: Color.Raw?
          if (isFavorite) {
            titleRes = R.string.comment_removed_from_bookmark
            iconRes = R.drawable.osnova_theme_ic_bookmark_2
            iconColor = null
          } else {
            titleRes = R.string.comment_added_to_bookmark
            iconRes = R.drawable.osnova_theme_ic_entry_feed_bookmark_filled
            val dynamicColors = entryModel.dynamicColors
            // Only an added bookmark tints its icon, using the accent colour of the currently
            // selected dynamic colour set.
            iconColor = Color.Raw((dynamicColors.get(dynamicColors.current) as ColorResources).accentColor())
          }
          entryModel.toastFlow.emit(InAppToastView.Data(
            message = titleRes,
            iconRes = iconRes,
            iconColor = iconColor,
          ))
        }
        is Either.Failure -> Unit
      }
      result
    } catch (ex: Exception) {
      Either.Failure(ex)
    }

    try {
      when (handledResult) {
        is Either.Success -> Unit
        is Either.Failure -> {
          val throwable = handledResult.exception
          // A ServiceException keeps its error code and message, and an HttpException uses the
          // parsed error body. An IOException gets code -1 and a fixed message. A null from
          // parsing, or any other exception, falls back to code -1 with the throwable's localized
          // message.
          val errorResult = when (throwable) {
            is ServiceException -> {
              OsnovaResultError(OsnovaError(throwable.error?.code), throwable.message)
            }
            is HttpException -> parseHttpError(throwable)
            is IOException -> OsnovaResultError().apply {
              message = "Ошибка при получении данных"
              error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
              }
            }
            else -> null
          } ?: OsnovaResultError().apply {
            message = throwable.localizedMessage
            error = OsnovaError().apply {
              code = -1
              info = OsnovaErrorInfo()
            }
          }

          // When the error has no message, the toast falls back to the generic request-error
          // string. Exceptions thrown while emitting are swallowed, so the analytics event below
          // still runs.
          entryModel.toastFlow.emit(InAppToastView.Data(
            message = errorResult.message ?: R.string.error_while_request
          ))
        }
      }
    } catch (ex: Exception) {
      // Ignored
    }

    // Logged on every authorized call, whether the request succeeded or failed.
    entryModel.analyticsManager.logEvent(null, analyticsEvent)
  }

  /**
   * Parse error from [HttpException]
   *
   * @param exception exception
   * @return OsnovaResultError if parsing succeeded or null if it failed
   */
  private fun parseHttpError(exception: HttpException): OsnovaResultError? {
    return try {
      val response = exception.response()

      // Default-0 adapters are registered for both primitive and boxed Int, Long and Double, and
      // IDENTITY naming leaves JSON keys matched to field names unchanged.
      val gsonBuilder = GsonBuilder()
      gsonBuilder.registerTypeAdapter(String::class.java, StringAdapter())
      gsonBuilder.registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
      gsonBuilder.registerTypeAdapter(Integer.TYPE, IntegerDefault0Adapter())
      gsonBuilder.registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
      gsonBuilder.registerTypeAdapter(java.lang.Long.TYPE, LongDefault0Adapter())
      gsonBuilder.registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
      gsonBuilder.registerTypeAdapter(java.lang.Double.TYPE, DoubleDefault0Adapter())
      gsonBuilder.registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
      gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)

      val converter = GsonConverterFactory.create(gsonBuilder.create())
        .responseBodyConverter(
          OsnovaResultError::class.java,
          arrayOf<Annotation>(),
          Retrofit.Builder().baseUrl("https://test.com").build()
        ) as Converter<ResponseBody, *>

      val url = response?.raw()?.request?.url.toString()

      // A null response or error body yields null. Any Throwable during parsing is caught below
      // and also yields null, so run falls back to the localized message.
      response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
    } catch (ex: Throwable) {
      null
    }
  }
}
