/*
 * Helpers for copying streams and files, reading a content URI's display name, measuring folder
 * sizes, making image URIs, renaming, splitting names and zipping files. Most of them catch
 * exceptions and return 0, false, null or a File object instead of throwing. toFile chains
 * fileName, splitFileName, rename and copyStream to copy a content URI into a named temp file.
 */
package ru.galnelio.osnova.ktx

import android.app.Activity
import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns

import androidx.core.content.FileProvider

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import timber.log.Timber

/**
 * Returns the number of bytes copied, or 0 if either stream is null or any read or write throws,
 * so 0 does not tell an empty input from a failure. Neither stream is closed here; the caller owns
 * both.
 */
fun copyStream(input: InputStream?, output: OutputStream?): Long {
    if (input == null || output == null) return 0
    val  DEFAULT_BUFFER_SIZE = 1024 * 8
    try {
        var count: Long = 0
        var n: Int = 0
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        // read stores its count in n and returns -1 at end of stream; only the first n bytes are
        // written because the last read can fill less than the 8192-byte buffer.
        while (input.read(buffer).also { n = it } != -1) {
            output.write(buffer, 0, n)
            count += n.toLong()
        }
        return count
    } catch (e: Exception) {
        return 0
    }
}

/**
 * Both streams are closed by use even when copying throws, and any exception gives false. If the
 * source does not exist nothing is written and true is still returned.
 */
fun copyFile(from: String, to: String): Boolean {
    try {
        if (File(from).exists()) {
            val inStream: InputStream = FileInputStream(from)
            inStream.use {
                val outStream = FileOutputStream(to)
                outStream.use {
                    val buffer = ByteArray(1444)
                    var read: Int
                    while (inStream.read(buffer).also { read = it } != -1) {
                        outStream.write(buffer, 0, read)
                    }
                }
            }
        }
        return true
    } catch (e: Exception) {
        return false
    }
}

/**
 * For content URIs the display name comes from the first row of a query. Otherwise, or when that
 * lookup yields nothing, the URI path is used minus everything up to its first separator:
 * "/storage/a.txt" gives "storage/a.txt". The result is null only when there is no path either.
 */
fun ContentResolver.fileName(uri: Uri): String? {
    var result: String? = null

    if (uri.scheme == "content") {
        val cursor: Cursor? = this.query(uri, null, null, null, null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        } catch (e: Exception) {
            // Any failure reading the cursor is logged and leaves result null, so the path
            // fallback below runs.
            Timber.e(e)
        } finally {
            cursor?.close()
        }
    }
    if (result == null) {
        result = uri.path
        val cut = result?.indexOf(File.separator)
        if (cut != null && cut != -1) {
            result = result?.substring(cut + 1)
        }
    }
    return result
}

/**
 * Recursively sums file lengths, not counting the directories themselves. Called on a plain file,
 * listFiles returns null and the result is 0. An exception leaves this level's size at 0.
 */
fun File.getFolderSize(): Long {
    var size: Long = 0
    try {
        if (this.exists()) {
            val files = this.listFiles()
            size = files?.sumOf {
                if (it.isFile) it.length()
                else it.getFolderSize()
            } ?: 0
        }
    } catch (e: Exception) {
    }
    return size
}

/**
 * Only the image directory is created, not the file; the name comes from the current time in
 * milliseconds. On API 23+ a content URI is built with authority "<packageName>.provider", and
 * FileProvider needs a matching provider declared for that path.
 */
fun Activity.getCreatedImage(): Uri {
    val path = filesDir.absolutePath
    val avatarDir = File(path, "image")
    if (!avatarDir.exists()) {
        avatarDir.mkdir()
    }
    val newFile = File(avatarDir.absolutePath, "${System.currentTimeMillis()}.jpg")
    val parent = newFile.parentFile
    if (!(parent?.exists() ?: false)) {
        newFile.parentFile?.mkdir()
    }
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // only for Marshmallow and above
        FileProvider.getUriForFile(this, "${this.packageName}.provider", newFile)
    } else
        Uri.fromFile(newFile)
}

/**
 * returns renamed [File]. if a file with new name already exists, delete it */
fun File.rename(newName: String): File {
    // File (or directory) with new name
    val renamedFile = File(parent, newName)
    // File equality compares paths, so renaming to the same name does nothing. An existing target
    // is deleted first so renameTo can take its place; the target File is returned even if
    // renameTo fails.
    if (renamedFile != this) {
        if (renamedFile.exists() && renamedFile.delete()) {
            Timber.d("Delete old $newName file")
        }
        // Rename file (or directory)
        if (renameTo(renamedFile)) {
            Timber.d("Rename file to $newName")
        }
    }
    return renamedFile
}

/**
 * Splits at the first dot and keeps the dot in the type: "photo.backup.jpg" gives ["photo",
 * ".backup.jpg"], and a name with no dot gives [name, ""].
 */
fun String.splitFileName(): Array<String> {
    var fileType = ""
    var fileName = this

    val p = fileName.indexOf(".")
    if (p != -1) {
        fileType = fileName.substring(p)
        fileName = fileName.substring(0, p)
    }

    return arrayOf(fileName, fileType)
}

/**
 * Copies the URI's content into the default temp directory under its display name and marks it for
 * deletion on exit. A null display name becomes "null" through toString. Any exception returns
 * null.
 */
fun ContentResolver.toFile(uri: Uri): File? {
    var inputStream: InputStream? = null
    try {
        inputStream = this.openInputStream(uri)
        val fileOriginalName = File(this.fileName(uri).toString()).name
        val fileNameSplit = fileOriginalName.splitFileName()
        // createTempFile needs a prefix of at least three characters, so "ab.txt" throws here and
        // the call returns null. The unique temp file is then renamed to the exact original name,
        // replacing any file of that name.
        val tempFile = File.createTempFile(fileNameSplit[0], fileNameSplit[1]).rename(fileOriginalName)
        tempFile.deleteOnExit()
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(tempFile)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // If out failed to open, copyStream receives null and returns 0, and the empty temp file
        // is still returned.
        if (inputStream != null) {
            copyStream(inputStream, out)
            inputStream.close()
        }

        out?.close()
        return tempFile
    } catch (e: Exception) {
        runCatching { inputStream?.close() }
        return null
    }
}

/**
 * Writes each existing, non-empty path as one entry; putNextEntry closes the previous entry. On
 * failure the error is logged, streams are closed, and a File for the possibly partial or absent
 * archive is still returned.
 */
fun zipFiles(files: Array<String>, zipFileName: String): File {
    var origin: BufferedInputStream? = null
    var out: ZipOutputStream? = null
    try {
        val BUFFER = 80000

        val dest = FileOutputStream(zipFileName)

        out = ZipOutputStream(BufferedOutputStream(dest))

        val data = ByteArray(BUFFER)

        for (filePath in files) {
            if (filePath.isNotEmpty() && File(filePath).exists()) {
                val fi = FileInputStream(filePath)
                origin = BufferedInputStream(fi, BUFFER)

                // The entry name drops everything up to the first "/": "/sdcard/a.txt" becomes
                // "sdcard/a.txt", and a path without "/" keeps its full name.
                val startIndex = filePath.indexOf("/") + 1
                val fileTail = filePath.substring(startIndex)
                val entry = ZipEntry(fileTail)
                out.putNextEntry(entry)
                var count: Int

                while (origin.read(data, 0, BUFFER).also { count = it } != -1) {
                    out.write(data, 0, count)
                }
                origin.close()
            }
        }

        // Closing finishes the archive by writing its central directory and flushing the buffered
        // stream.
        out.close()
    } catch (e: Exception) {
        Timber.e(e)
        runCatching { origin?.close() }
        runCatching { out?.close() }
    }
    return File(zipFileName)
}
