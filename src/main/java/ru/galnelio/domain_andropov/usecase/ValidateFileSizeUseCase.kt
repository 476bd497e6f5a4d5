/*
 * Checks a local file against a size limit chosen by its detected media type. The Result fails
 * with a type-specific too-big exception, or with IllegalArgumentException for an unknown type.
 */
package ru.galnelio.domain_andropov.usecase

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.file.FileType
import ru.galnelio.core_utils.file.ktx.getType
import ru.galnelio.domain_andropov.usecase.exceptions.AudioTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.ImageTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.VideoTooBigException
import ru.galnelio.osnova.usecase.UseCaseV2

class ValidateFileSizeUseCase @Inject constructor(
    private val configuration: FlavorConfiguration,
) : UseCaseV2<ValidateFileSizeUseCase.Params, Unit>(Dispatchers.Default) {
    data class Params(val file: File)

    /**
     * runCatching turns every throw below into a failed Result.
     */
    override suspend fun execute(param: Params): Result<Unit> = runCatching {
        /**
         * A missing file reports length 0, so it passes if its type is known.
         */
        val sizeInBytes = param.file.length()
        val type = param.file.getType()
        /**
         * Limits are Int byte counts; the largest is 300 * 1024 * 1024 = 314572800, which still
         * fits in Int.
         */
        val maxSizeInBytes = when (type) {
            FileType.Image -> 15 * 1024 * 1024
            FileType.Video -> 100 * 1024 * 1024
            FileType.Audio -> 300 * 1024 * 1024
            FileType.Unknown -> throw IllegalArgumentException()
        }

        /**
         * For example, a 16 MiB image (16777216 bytes) exceeds 15728640 and fails.
         */
        if (sizeInBytes > maxSizeInBytes) {
            // Reverses the multiplication, so video gives 104857600 / 1024 / 1024 = 100.
            val maxSizeInMB = maxSizeInBytes / 1024 / 1024
            throw when (type) {
                FileType.Image -> ImageTooBigException(maxSizeInMB.toInt())
                FileType.Video -> VideoTooBigException(maxSizeInMB.toInt())
                FileType.Audio -> AudioTooBigException(maxSizeInMB.toInt())
                // Unknown already threw above; this branch only keeps the when exhaustive.
                FileType.Unknown -> throw IllegalArgumentException()
            }
        }
    }
}
