/*
 * Maps a nullable integer error code to an OsnovaExceptionV3.Code. convert delegates to the
 * companion fromCode so callers can use it without an instance.
 */
package ru.galnelio.osnova.exception

import javax.inject.Inject

import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

class ExceptionCodeMapperV3
@Inject constructor(

) : Mapper<Int?, OsnovaExceptionV3.Code> {
    override fun convert(data: Int?): OsnovaExceptionV3.Code = fromCode(data)

    companion object {
        fun fromCode(int: Int?): OsnovaExceptionV3.Code {
            // A null input, or a code that no enum value carries, falls back to UNKNOWN_ERROR.
            return int
                ?.let { i -> OsnovaExceptionV3.Code.values().find { code -> code.code == i } }
                ?: OsnovaExceptionV3.Code.UNKNOWN_ERROR
        }
    }
}
