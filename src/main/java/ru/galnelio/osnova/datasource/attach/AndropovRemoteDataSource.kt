package ru.galnelio.osnova.datasource.attach

import java.io.File
import ru.galnelio.osnova.sdk.model.attach.AndropovDto

/**
 * The uploader: links and files become Andropov media on the server.
 */
interface AndropovRemoteDataSource {
    suspend fun extractUrl(url: String): Result<AndropovDto>

    suspend fun uploadFileByExternalLink(): AndropovDto

    suspend fun uploadFileByLocalFile(file: File): AndropovDto
}
