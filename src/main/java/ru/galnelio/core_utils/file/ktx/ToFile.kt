package ru.galnelio.core_utils.file.ktx

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * A file uri gives its own file; any other content is copied into a file of the same display name
 * in the temporary directory. Returns null when the content can't be read.
 */
fun ContentResolver.toFile(uri: Uri): File? = runCatching {
    if (uri.scheme == ContentResolver.SCHEME_FILE) return@runCatching File(uri.path!!)
    val name = query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    } ?: uri.lastPathSegment ?: "file"
    val file = File(System.getProperty("java.io.tmpdir"), File(name).name)
    openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    file
}.getOrNull()
