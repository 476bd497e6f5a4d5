package ru.galnelio.core_utils.file

import java.io.File

/**
 * Where an image or media file comes from: a url on the network or a file on the device.
 */
sealed interface FileSource {
    data class External(val url: String) : FileSource

    data class Internal(val file: File) : FileSource {
        /**
         * The absolute path, which image loaders take as a file.
         */
        val filename: String get() = file.absolutePath
    }
}
