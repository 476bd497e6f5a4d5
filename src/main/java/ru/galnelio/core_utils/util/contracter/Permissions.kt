package ru.galnelio.core_utils.util.contracter

import android.Manifest
import android.os.Build

/**
 * The runtime permissions each kind of media access needs; Android 13 split storage by media type.
 */
object Permissions {
    val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    val audioPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val mediaPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val WRITE_EXTERNAL_STORAGE: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // Posting notifications needs no permission before Android 13.
    @JvmField
    val PUSH_NOTIFICATIONS: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()
}
