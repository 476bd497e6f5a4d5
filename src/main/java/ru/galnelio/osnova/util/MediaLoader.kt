/*
 * Saves remote images to the device gallery, downloads videos to the public Downloads folder, and
 * shares images or links through the system chooser. The image paths load a bitmap with Picasso
 * into an anonymous target that stays in targets until one of its callbacks fires. The callback
 * then writes the bitmap out and reports the outcome with a toast. Video saving hands the URL to
 * DownloadManager instead and checks the download status once, right after enqueueing.
 */
package ru.galnelio.osnova.util

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.appendText
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.ktx.toastResource
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.util.picasso.PicassoTarget
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This object manages media processing: saving and sharing images and videos.
 */
object MediaLoader {
    /**
     * Picasso holds targets only weakly, so each pending target is kept here so that it is not
     * garbage collected before its callback runs. Every callback removes its own target first.
     */
    private val targets = mutableSetOf<PicassoTarget>()

    /**
     * Shares link
     *
     * @param context Current context
     * @param link URL to share
     */
    fun shareLink(context: Context, link: String?) {
        ShareHelper.shareLink(context, link)
    }

    fun saveImage(context: Context, imageUrl: String) {
        Picasso.get().apply {
            // Picasso rejects an empty path, so an empty URL is replaced by a fixed placeholder
            // URL and the outcome still arrives through the target callbacks.
            load(if (!imageUrl.isNullOrEmpty()) imageUrl else "http://null").apply {
                into(object : PicassoTarget {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        targets.remove(this)
                        // A null bitmap ends the callback silently, with no toast.
                        if (bitmap != null) {
                            try {
                                // describe the gallery entry
                                val values = ContentValues()
                                // The display name is the local time in yyyyMMdd_HHmmss form,
                                // passed to appendText with the .jpg suffix, so two saves within
                                // the same second request the same name.
                                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss",
                                        Locale.getDefault()).format(Date())
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, appendText(timeStamp, ".jpg"))
                                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                                // RELATIVE_PATH exists only from Android Q, so older versions omit
                                // it and the media store picks the location.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                                }

                                // write the picture into the media store
                                val uri = context.contentResolver.insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                                // A null URI from insert means no gallery entry was created, which
                                // is reported as an error. Any exception thrown while writing is
                                // reported the same way.
                                if (uri != null) {
                                    val stream = context.contentResolver.openOutputStream(uri)
                                    // Quality 100 is the highest JPEG setting. If the stream is
                                    // null, compress throws, and the catch below shows the error
                                    // toast.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                    stream?.flush()
                                    stream?.close()
                                    context.toastResource(R.string.message_image_saved_to_gallery)
                                } else {
                                    context.toastResource(R.string.error_image_save_to_gallery)
                                }
                            } catch (ex: Exception) {
                                context.toastResource(R.string.error_image_save_to_gallery)
                            }
                        }
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        targets.remove(this)
                        context.toastResource(R.string.error_image_save_to_gallery)
                    }
                }.also { targets.add(it) })
            }
        }
    }

    fun saveVideo(context: Context, mediaUrl: String) {
        try {
            // Creates the public Downloads folder in case it is missing; the boolean result is
            // ignored.
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).mkdirs()

            // construct file path
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(Date())
            val fileName = appendText(timeStamp, ".mp4")

            // specify system download service
            val downloadManager = context.getSystemService(
                    Context.DOWNLOAD_SERVICE) as DownloadManager

            // build download request
            val uri = Uri.parse(mediaUrl)
            // Wi-Fi and mobile networks are allowed but roaming is not, and the system
            // notification stays visible after completion. The file lands in the public Downloads
            // folder under the timestamped .mp4 name.
            val request = DownloadManager.Request(uri)
                    .setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI or
                                    DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(fileName)
                    .setDescription(null)
                    .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)


            // enqueue download
            val downloadId = downloadManager.enqueue(request)

            // query result and notify user
            downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.apply { use {
                if (moveToFirst()) {
                    // The status is read only once, straight after enqueue. Only SUCCESSFUL or
                    // FAILED show a toast; pending, running or paused downloads, or an empty
                    // cursor, show nothing here.
                    when (getInt(getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_SUCCESSFUL ->
                            context.toastResource(R.string.message_video_saved_to_gallery)

                        DownloadManager.STATUS_FAILED ->
                            context.toastResource(R.string.error_saving_video)
                    }
                }
            } } ?: context.toastResource(R.string.error_saving_video)
        } catch (e: Exception) {
            context.toastResource(R.string.error_saving_video)
        }
    }

    /**
     * Writes the loaded bitmap as a PNG named share_image_ followed by the current milliseconds
     * into the app's external Pictures folder. It then shares the file as a content URI through
     * the system chooser.
     */
    fun shareImage(context: Context, imageUrl: String) {
        Picasso.get().apply {
            load(if (!imageUrl.isNullOrEmpty()) imageUrl else "http://null").apply {
                into(object : PicassoTarget {
                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                        targets.remove(this)
                        try {
                            // get file to save
                            val file = File(context.getExternalFilesDir(
                                    Environment.DIRECTORY_PICTURES), "share_image_"
                                    + System.currentTimeMillis() + ".png")

                            // save picture
                            val fileOutputStream = FileOutputStream(file)
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)
                            fileOutputStream.close()

                            // get file URI
                            val photoUri =  FileProvider.getUriForFile(context,
                                    "ru.artrobot.siliconrus.provider", file)

                            // show sharing dialog
                            Intent(Intent.ACTION_SEND).apply {
                                type = "image/*"
                                // The read grant lets the receiving app open the content URI
                                // without needing storage permission.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                putExtra(Intent.EXTRA_STREAM, photoUri)
                            }.also { intent ->
                                context.startActivity(Intent.createChooser(intent,
                                        context.resources.getString(R.string.share_image)))
                            }
                        } catch (ex: java.lang.Exception) {
                            context.toastResource(R.string.error_saving_image)
                        }
                    }

                    override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
                        targets.remove(this)
                        // Shows Picasso's failure message, which may be null.
                        context.showToast(e?.message)
                    }
                }.also { targets.add(it) })
            }
        }
    }
}
