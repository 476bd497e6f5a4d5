package ru.galnelio.osnova.delegate.avatarCoverEditor.model

import ru.galnelio.core_utils.util.contracter.Permissions

/**
 * A request for the runtime permissions the chosen avatar or cover source needs.
 */
sealed class ChangePermissionsCommand(val permission: Array<String>) {
    class AvatarMedia(permission: Array<String>) : ChangePermissionsCommand(permission)
    data object AvatarCamera : ChangePermissionsCommand(Permissions.cameraPermissions)
    data object CoverPhoto : ChangePermissionsCommand(Permissions.mediaPermissions)
    data object CoverVideo : ChangePermissionsCommand(Permissions.mediaPermissions)
    data object CoverCamera : ChangePermissionsCommand(Permissions.cameraPermissions)
}
