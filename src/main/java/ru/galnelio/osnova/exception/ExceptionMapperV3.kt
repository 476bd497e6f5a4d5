/*
 * Converts any Throwable into an OsnovaExceptionV3 with a Code. Exceptions that are already mapped
 * pass through, and ServiceException codes are translated. HttpException bodies are parsed with
 * Gson as OsnovaResultErrorV3 JSON. Everything else, and any failure while parsing, becomes
 * UNKNOWN_ERROR.
 */
package ru.galnelio.osnova.exception

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.OsnovaResultErrorV3
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

class ExceptionMapperV3
@Inject constructor(

    private val gson: Gson,
    exceptionCodeMapperV3: ExceptionCodeMapperV3

) : Mapper<Throwable, OsnovaExceptionV3> {

    override fun convert(data: Throwable): OsnovaExceptionV3 {

        // An exception that is already mapped passes through unchanged. A ServiceException keeps
        // its error code and the server's message, as a parsed HttpException does.
        when (data) {
            is OsnovaExceptionV3 -> return data
            is ServiceException -> {
                return OsnovaExceptionV3(ExceptionCodeMapperV3.fromCode(data.error?.code)).apply { message = data.message }
            }
        }

        // Any other Throwable becomes UNKNOWN_ERROR, and neither its message nor its cause is
        // kept.
        if (data !is HttpException) {
            return OsnovaExceptionV3(OsnovaExceptionV3.Code.UNKNOWN_ERROR)
        }

        // A read failure or malformed JSON from parseHttpException becomes UNKNOWN_ERROR instead
        // of propagating.
        return try {
            parseHttpException(data)
        } catch (e: Exception) {
            OsnovaExceptionV3(OsnovaExceptionV3.Code.UNKNOWN_ERROR)
        }
    }

    @Throws(IOException::class)
    fun parseHttpException(e: HttpException): OsnovaExceptionV3 {
        val errorBody = e.response()?.errorBody()?.string()

        // A missing or empty body makes Gson return null, so the method returns UNKNOWN_ERROR
        // early.
        val error: OsnovaResultErrorV3 = gson.fromJson(errorBody, object : TypeToken<OsnovaResultErrorV3>() {})
            ?: return OsnovaExceptionV3(OsnovaExceptionV3.Code.UNKNOWN_ERROR)

        // The HttpException is kept as the cause, and the server's code, message and data are
        // copied onto the result.
        return OsnovaExceptionV3(ExceptionCodeMapperV3.fromCode(error.code), e).apply {
            message = error.message
            data = error.data
        }
    }
}
