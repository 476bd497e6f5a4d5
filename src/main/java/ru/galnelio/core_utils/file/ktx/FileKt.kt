package ru.galnelio.core_utils.file.ktx

import java.io.File
import java.net.URLConnection
import ru.galnelio.core_utils.file.FileType

/** The media kind guessed from the file name; Unknown when the name tells nothing. */
fun File.getType(): FileType {
    val mime = URLConnection.guessContentTypeFromName(name) ?: return FileType.Unknown
    return when {
        mime.startsWith("image/") -> FileType.Image
        mime.startsWith("video/") -> FileType.Video
        mime.startsWith("audio/") -> FileType.Audio
        else -> FileType.Unknown
    }
}

/** Bytes taken by this file, or by every file under this directory; 0 when absent. */
fun File.totalSize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }
