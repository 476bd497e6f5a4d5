/*
 * Resolves a URL or uploads a file through the v2 API, each call keeping one element of the
 * returned list. extractUrl reports errors as a Result, while both upload methods throw to the
 * caller instead.
 */
package ru.galnelio.osnova.datasource.attach

import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.galnelio.osnova.exception.andropov.UndefinedMediaTypeException
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

class AndropovRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : AndropovRemoteDataSource {

    override suspend fun extractUrl(url: String): Result<AndropovDto> = runCatching {
        val request = api.methodsV2.extractUrlV2(url).result as List<AndropovDto>?
        requireNotNull(request?.firstOrNull())
    }

    override suspend fun uploadFileByExternalLink(): AndropovDto {
        // Unlike the other calls, this keeps the last element of the returned list.
        val externalImage = api.methodsV2.uploadFileV2(null).result as List<AndropovDto>?
        return requireNotNull(externalImage?.lastOrNull())
    }

    override suspend fun uploadFileByLocalFile(file: File): AndropovDto {
        var mimeType = URLConnection.guessContentTypeFromName(file.name)
        // guessContentTypeFromName gives null for an unrecognised extension; the generic multipart
        // type is used instead.
        if (mimeType.isNullOrEmpty()) mimeType = "multipart/form-data"
        val mediaType = mimeType.toMediaTypeOrNull()
            ?: throw UndefinedMediaTypeException(mimeType)
        val requestFile = file.asRequestBody(mediaType)
        // The form field name is "file", and the local file's name is sent as the part's filename.
        val part = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val request = api.methodsV2.uploadFile(part).result as List<AndropovDto>?
        return requireNotNull(request?.firstOrNull())
    }
}
