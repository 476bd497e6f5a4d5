/*
 * Commands naming which picture request to launch, a camera capture into a Uri or a visual media
 * pick, for the avatar or the cover.
 */
package ru.galnelio.osnova.delegate.avatarCoverEditor.model

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest

sealed interface RequestContractCommand {
    data class AvatarTakePicture(val pictureUri: Uri) : RequestContractCommand
    class AvatarMedia(val pickMediaRequest: PickVisualMediaRequest) : RequestContractCommand
    data class CoverTakePicture(val pictureUri: Uri) : RequestContractCommand
    data class CoverMedia(val pickMediaRequest: PickVisualMediaRequest) : RequestContractCommand
}
