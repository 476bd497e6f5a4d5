package ru.galnelio.core_utils.file.ktx

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A content uri for a new timestamp-named jpg under filesDir/image, for the camera to write to. */
fun Context.getCreatedImage(): Uri {
    val dir = File(filesDir, "image").apply { mkdirs() }
    return FileProvider.getUriForFile(this, "$packageName.provider", File(dir, "${System.currentTimeMillis()}.jpg"))
}
