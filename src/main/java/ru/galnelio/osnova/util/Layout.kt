/*
 * Caches HTML page templates as files named after a layout id, in a folder under the app cache
 * directory, and later renders them with entry content. saveLayout deletes any earlier file for
 * the name, creates the folder when needed and writes the text. readLayout finds the file through
 * layoutExists and getLayoutFile. All of these build the same path from getLayoutDirPath and
 * withHtmlExtension, so a change to that path scheme must be made in each place.
 */
package ru.galnelio.osnova.util

import android.content.Context
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import javax.inject.Inject

class Layout @Inject constructor(private val context: Context) {
    companion object

    private fun withHtmlExtension(layoutId: String) = "$layoutId.html"

    /**
     * mkdirs also creates missing parent folders. Its result is not checked, so a failure only
     * appears later as an IOException when the file is opened for writing.
     */
    private fun ensureLayoutDir(): File {
        val layoutDir = File(getLayoutDirPath())
        if (!layoutDir.exists()) layoutDir.mkdirs()
        return layoutDir
    }

    private fun getLayoutDirPath() = "${context.cacheDir}/OsnovaLayouts"

    private fun deleteLayout(layoutId: String): Boolean {
        if (layoutExists(layoutId)) {
            val file = File(getLayoutDirPath() + "/" + withHtmlExtension(layoutId))
            return file.delete()
        }
        return false
    }

    /**
     * If content is null, Writer.append writes the four characters "null" into the file.
     */
    fun saveLayout(name: String, content: String?): Boolean {
        deleteLayout(name)
        try {
            val layoutDir = ensureLayoutDir()
            val file = File(layoutDir, withHtmlExtension(name))
            FileWriter(file).apply {
                append(content)
                flush()
                close()
            }
            return true
        } catch (e: IOException) {
           Timber.e(e)
        }
        // The result is false when the write did not succeed; an IOException is only logged.
        return false
    }
    fun layoutExists(layoutId: String?): Boolean {
        return layoutId != null && File(getLayoutDirPath() + "/" + withHtmlExtension(layoutId)).exists()
    }

    fun getLayoutFile(name: String) =
        if (layoutExists(name)) File(getLayoutDirPath() + "/" + withHtmlExtension(name))
            else null

    /**
     * Returns an empty string when either argument is null or the file is missing. Lines are
     * joined without line breaks, because readLine drops them: a file with the lines "<p>" and
     * "<<<entry_content_here>>>", read with content "Hi", yields "<p>Hi". After an IOException or
     * OutOfMemoryError, the text read up to that point is returned.
     */
    fun readLayout(layoutId: String?, content: String?): String {
        if (layoutId == null || content == null) return ""

        val result = StringBuilder()
        val layout = getLayoutFile(layoutId)
        if (layout != null) {
            var br: BufferedReader? = null
            var fr: FileReader? = null
            try {
                fr = FileReader(layout)
                br = BufferedReader(fr)
                var sCurrentLine: String?
                while (br.readLine().also { sCurrentLine = it } != null) {
                    val newContent = sCurrentLine!!.replace("<<<entry_content_here>>>", content)
                    // strip the Air init marker comment
                    result.append(newContent.replace("// prevent automatical Air init at android app", ""))
                }
            } catch (e: IOException) {
                Timber.e(e)
            } catch (error: OutOfMemoryError) {
                Timber.e(error)
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps, so the second
                // close has nothing left to release.
                try {
                    if (br != null) br.close()
                    if (fr != null) fr.close()
                } catch (ex: IOException) {
                    Timber.e(ex)
                }
            }
        }
        return result.toString()
    }
}
