/*
 * Turns a local file into a multipart upload and returns the uploader's first attach. upload runs
 * execute through the base class's executeCatching.
 */
package ru.galnelio.osnova.usecase

import java.io.File
import java.net.URLConnection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Attach

/**
 * Uploads a local file to the uploader as multipart "file"; the answer's first attach is the result.
 */
class UploadFileUseCase @Inject constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val api: API
) : UseCase<File, Attach>(coroutineDispatcher) {
    override suspend fun execute(parameters: File): Attach {
        // The MIME type is guessed from the file name's extension only; an unknown one such as
        // "data.xyz" falls back to application/octet-stream.
        val type = URLConnection.guessContentTypeFromName(parameters.name) ?: "application/octet-stream"
        val part = MultipartBody.Part.createFormData("file", parameters.name, parameters.asRequestBody(type.toMediaTypeOrNull()))
        // requireNotNull throws IllegalArgumentException when the answer has no result or the list
        // is empty.
        return requireNotNull(api.methodsV2.uploaderUpload(part).result?.firstOrNull())
    }

    suspend fun upload(file: File) = executeCatching(file)
}
