package ru.galnelio.core_utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Writes the bitmap in [format] to a new file under cacheDir/share and returns its content uri. */
fun Bitmap.toUri(context: Context, format: Bitmap.CompressFormat): Uri {
    val dir = File(context.cacheDir, "share").apply { mkdirs() }
    val file = File(dir, "${System.currentTimeMillis()}.${format.name.lowercase()}")
    file.outputStream().use { compress(format, 100, it) }
    return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
}
