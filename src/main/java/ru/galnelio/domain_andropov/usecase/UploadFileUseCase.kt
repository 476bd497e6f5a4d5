/*
 * Maps the use case's UploadFile input, a local file or an external URL, onto the matching
 * AndropovRepository.FileType and returns the model from uploadFile.
 */
package ru.galnelio.domain_andropov.usecase

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.domain_andropov.AndropovRepository
import ru.galnelio.osnova.usecase.UseCase

class UploadFileUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: AndropovRepository,
) : UseCase<UploadFileUseCase.UploadFile, AndropovModel>(dispatcher) {
    /**
     * Mirrors AndropovRepository.FileType case for case, so a new case here needs a branch in
     * execute.
     */
    sealed interface UploadFile {
        data class SystemFile(val file: File) : UploadFile

        data class ExternalLink(val url: String) : UploadFile
    }

    /**
     * Returns the model directly, so any repository exception leaves execute uncaught.
     */
    override suspend fun execute(file: UploadFile): AndropovModel {
        return when (file) {
            is UploadFile.ExternalLink -> repository.uploadFile(AndropovRepository.FileType.ExternalLink(file.url))
            is UploadFile.SystemFile -> repository.uploadFile(AndropovRepository.FileType.SystemFile(file.file))
        }
    }
}
