/*
 * Wraps a string path or identifier in FileSource.External as an extension call.
 */
package ru.galnelio.core_utils.common.ktx

import ru.galnelio.core_utils.file.FileSource

fun String.toExternal(): FileSource.External {
    return FileSource.External(this)
}
