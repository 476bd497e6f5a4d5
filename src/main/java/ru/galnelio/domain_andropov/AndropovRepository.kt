/*
 * Declares the suspend contract for uploading a local file or external link, and for resolving a
 * link into an AndropovModel.
 */
package ru.galnelio.domain_andropov

import java.io.File

import ru.galnelio.core_model.andropov.AndropovModel

interface AndropovRepository {
    suspend fun uploadFile(file: FileType): AndropovModel
    suspend fun extractLink(link: String): Result<AndropovModel>

    sealed interface FileType {
        data class ExternalLink(val url: String) : FileType
        data class SystemFile(val file: File) : FileType
    }
}
