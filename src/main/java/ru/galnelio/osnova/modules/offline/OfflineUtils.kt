/*
 * Keeps a disk cache of entry images so they can be shown without a network. cacheImage downloads
 * a picture, bypassing Picasso's own caches, and writes it as a PNG into an osnova_cache folder.
 * That folder sits in the external cache directory, or in the internal one when the external one
 * is unavailable. Each file is named from the entry id and an MD5 of the image name. loadImage
 * rebuilds that same name to read the file back when the device is offline, and clearCache and
 * getCacheSize work on the same folder.
 */
package ru.galnelio.osnova.modules.offline

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.format.Formatter

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import java.io.File
import java.io.FileOutputStream

import ru.galnelio.osnova.ktx.getFolderSize
import ru.galnelio.osnova.ktx.isOnline
import ru.galnelio.osnova.ktx.md5
import ru.galnelio.osnova.leonardo.LeonardoOsnova

import timber.log.Timber

object OfflineUtils {

    private fun getCacheDirectoryPath(context: Context): String {
        return "${context.externalCacheDir?.path ?: context.cacheDir.path}/osnova_cache"
    }

    /**
     * Creates the folder on first use, so later writes into it do not fail for a missing parent.
     */
    private fun getCacheDirectory(context: Context): File {
        return File(getCacheDirectoryPath(context)).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    private fun getImageFileName(entryId: Int, fileName: String?): String {
        return try {
            "entry_${entryId}_${fileName?.md5()}.png"
        } catch (e: Exception) {
            fileName?.replace("/", "").toString()
        }
    }

    private fun isImageCached(context: Context, fileName: String): Boolean {
        return try {
            File(getCacheDirectory(context), fileName).exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Deletes only the direct children of the folder. When listFiles returns null because the
     * folder cannot be listed, nothing is deleted.
     */
    fun clearCache(context: Context) {
        val files = getCacheDirectory(context).listFiles()
        if (files != null) {
            for (file in files) {
                file.delete()
            }
        }
    }

    // имя файла - entry_{entryId}_{imageName.md5()}.png
    fun cacheImage(context: Context, entryId: Int, imageName: String) {
        // Full http addresses are used as given, except Leonardo addresses, which are normalized
        // first. Bare image names are passed to LeonardoOsnova.previewUrl with 1000.
        val url = if (imageName.startsWith("http")) {
            LeonardoOsnova.isLeonardoUrl(imageName).let { if (it) LeonardoOsnova.normalizeUrl(imageName) else imageName }
        } else {
            LeonardoOsnova.previewUrl(1000, imageName).toString()
        }

        // The name comes from the original imageName rather than the resolved url, so a reader
        // knowing only the image name can recompute it.
        val fileName = getImageFileName(entryId, imageName)

        // не кешируем если файл уже существует
        if (isImageCached(context, fileName)) return

        try {
            val file = File(getCacheDirectoryPath(context), fileName)
            // Opening the stream creates the file before the download, which is why a missing
            // bitmap later has to delete it.
            val out = FileOutputStream(file)

            // A download failure gives a null bitmap instead of aborting, so the stream below is
            // still closed.
            val bitmap: Bitmap? = try {
                Picasso.get()
                    .load(url)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .get()
            } catch (e: Exception) {
                null
            }

            try {
                bitmap?.compress(Bitmap.CompressFormat.PNG, 85, out)
                out.flush()
            } catch (e: Exception) {
                // A partly written file is removed before the error reaches the outer handler,
                // which only logs it.
                file.delete()
                throw e
            } finally {
                out.close()
            }

            // пустой файл не должен считаться закешированным
            if (bitmap == null) {
                file.delete()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun Picasso.loadImage(context: Context, entryId: Int, fileName: String?, imageName: String?): RequestCreator {
        // An empty or null name is loaded as a placeholder address, so Picasso never receives an
        // empty path.
        return if (fileName.isNullOrEmpty()) {
            load(if (fileName.isNullOrEmpty()) "http://null" else fileName)
        } else if (fileName.startsWith("file://")) {
            val uri = Uri.parse(fileName)
            load(uri)
        } else if (context.isOnline()) {
            load(imageName)
        } else {
            // When offline, the name is mapped to the file that cacheImage wrote for the same
            // entry id and name.
            val file = File(getCacheDirectoryPath(context), getImageFileName(entryId, fileName))
            load(file)
        }
    }

    fun getCacheSize(context: Context): String {
        // Sums the byte size of the cache folder and formats it as a readable size for the device
        // locale.
        return Formatter.formatFileSize(context, getCacheDirectory(context).getFolderSize())
    }
}
