/*
 * Keeps a ContentResolver and hands each Uri to the toFile extension, passing through its nullable
 * File result unchanged.
 */
package ru.galnelio.core_utils.contentResolver

import android.content.ContentResolver
import android.net.Uri

import java.io.File

import ru.galnelio.core_utils.file.ktx.toFile

class FileContentResolver(private val contentResolver: ContentResolver) {
    fun toFile(uri: Uri): File? {
        return contentResolver.toFile(uri)
    }
}
