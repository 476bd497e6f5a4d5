/*
 * Resolves a picked URI into a file, checks its size, and on success refreshes attachments and
 * hands the file to the uploader under the current comment hash. A missing or oversized file is
 * reported in a short snackbar. A size-check failure that is not a ValidateFileException shows
 * nothing.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.net.Uri
import java.util.UUID
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.domain_andropov.usecase.ValidateFileSizeUseCase
import ru.galnelio.domain_andropov.usecase.exceptions.AudioTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.ImageTooBigException
import ru.galnelio.domain_andropov.usecase.exceptions.ValidateFileException
import ru.galnelio.domain_andropov.usecase.exceptions.VideoTooBigException
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

suspend fun EntryModel.uploadSelectedMedia(
    uri: Uri?
) {
    // A null uri skips resolution, so a null uri and an unresolvable one both reach the not-found
    // branch.
    val file = uri?.let { fileContentResolver.resolve(it) }

    if (file == null) {
        val items = context.createSnackbarItems(Text.Resource(R.string.error_content_not_found))
        showElements(items, CustomSnackbarDuration.Short)
        return
    }

    // The upload starts only after the size check succeeds.
    validateFileSizeUseCase.executeCatching(
        ValidateFileSizeUseCase.Params(file = file)
    ).onSuccess {
        updateAttachments()
        fileUploader.upload(
            FileUploader.FileData(
                id = UUID.randomUUID().toString(),
                file = file,
                content = getCommentHash(),
                type = if (FileUploader.isImage(file.path)) {
                    FileUploader.Type.FILE_IMAGE
                } else {
                    // Any path that FileUploader.isImage does not accept is uploaded with the
                    // video type, whatever its real kind.
                    FileUploader.Type.FILE_VIDEO
                }
            )
        )
    }.onFailure {
        if (it is ValidateFileException) {
            // Each size exception formats its own message with the value from errorCode().
            val message = when (it) {
                is ImageTooBigException -> context.getString(
                    R.string.common_error_size_too_big_image, it.errorCode()
                )

                is VideoTooBigException -> context.getString(
                    R.string.common_error_size_too_big_video, it.errorCode()
                )

                is AudioTooBigException -> context.getString(
                    R.string.common_error_size_too_big_audio, it.errorCode()
                )
            }
            // The formatted message is wrapped as plain text, while the not-found case uses a
            // resource text.
            val items = context.createSnackbarItems(message.createPlain())
            showElements(items, CustomSnackbarDuration.Short)
        }
    }
}
