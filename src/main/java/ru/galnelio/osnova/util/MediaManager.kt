/*
 * Saves remote images and videos to shared device storage and shares images with other apps.
 * Images load through Coil's singleton loader; when the bitmap arrives, it is either written as a
 * JPEG into MediaStore under Pictures/subPath or saved as a PNG in app storage and handed to a
 * share chooser. Videos go to the system DownloadManager, which downloads them into
 * Downloads/subPath, and on Android 10 and later a MediaStore Downloads row is added as well. Each
 * outcome that reaches the user is shown as a toast, and nothing is returned to the caller.
 */
package ru.galnelio.osnova.util

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import coil3.Image
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.Target
import coil3.toBitmap
import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.toast.ktx.showToast
import ru.galnelio.core_utils.types.string.ktx.append

object MediaManager {
    val enabled = MutableStateFlow(true)

    /**
     * Returns at once, because the load and save run later in the Coil target callbacks, so
     * callers learn the result only from a toast.
     */
    fun saveImage(appContext: Context, imageUrl: String, subPath: String) {
        ImageRequest.Builder(appContext)
            .data(imageUrl)
            .target(object : Target {
                override fun onError(error: Image?) {
                    appContext.showToast(R.string.error_image_save_to_gallery)
                }

                override fun onSuccess(result: Image) {
                    val bitmap = result.toBitmap()

                    try {
                        val contentValues = ContentValues()
                        // Names follow yyyyMMdd_HHmmss with one-second resolution, so two saves
                        // within the same second ask for the same display name.
                        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                        val name = timestamp.append(".jpg")
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name)
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // RELATIVE_PATH exists only from Android 10 (Q); on older versions subPath
                        // is not used and the image goes to the default MediaStore location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.put(
                                MediaStore.Images.Media.RELATIVE_PATH,
                                "${Environment.DIRECTORY_PICTURES}${File.separator}$subPath"
                            )
                        }
                        // insert creates the row and returns its content URI; a null URI skips
                        // writing but still reaches the success toast below.
                        appContext.contentResolver
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.also { uri ->
                                try {
                                    // Quality 100 gives the largest JPEG. If openOutputStream
                                    // returns null, the non-local return leaves onSuccess with no
                                    // toast at all.
                                    appContext.contentResolver.openOutputStream(uri)?.use { out ->
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                                        out.flush()
                                        out.close()
                                    } ?: return
                                } catch (e: Exception) {
                                    // A failed write deletes the half-made row before rethrowing,
                                    // so no empty entry stays in the gallery and the outer catch
                                    // shows the error toast.
                                    appContext.contentResolver.delete(uri, null, null)
                                    throw e
                                }
                            }
                        appContext.showToast(R.string.message_image_saved_to_gallery)
                    } catch (e: Exception) {
                        appContext.showToast(R.string.error_image_save_to_gallery)
                    }
                }

                override fun onStart(placeholder: Image?) {
                }
            })
            .build()
            .also { request ->
                SingletonImageLoader.get(appContext).enqueue(request)
            }
    }

    /**
     * Runs on the caller's thread until the download is enqueued; the transfer itself runs in the
     * system download service.
     */
    fun saveVideo(context: Context, mediaUrl: String, subPath: String) {
        try {
            // For this one media host, the last path segment becomes the extension: a URL ending
            // in /gif_preview gives gif, one ending in /raw gives mp4, and any other segment is
            // used as it is. substringAfterLast falls back to the whole URL when there is no
            // slash.
            val extension = if (mediaUrl.startsWith("https://media.example")) {
                mediaUrl
                    .substringAfterLast("/", mediaUrl)
                    .let { result ->
                        when (result) {
                            "raw" -> null
                            "gif_preview" -> "gif"
                            else -> result
                        }
                    } ?: "mp4"
            } else {
                // Other URLs use the text after the last dot, so a path ending in clip.webm gives
                // webm, and a URL with no dot gives mp4.
                mediaUrl.substringAfterLast(".", "mp4")
            }

            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val name = timestamp.append(".$extension")
            // May be null when URLConnection's type table does not know the extension; the
            // MediaStore row then gets a null MIME type.
            val mimeType = URLConnection.guessContentTypeFromName(name)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadUri = Uri.parse(mediaUrl)
            // Allows Wi-Fi or mobile data but not roaming, saves into the public Downloads/subPath
            // folder, and keeps a notification after completion.
            val request = DownloadManager.Request(downloadUri)
                .setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                )
                .setAllowedOverRoaming(false)
                .setTitle(name)
                .setDescription(null)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$subPath${File.separator}$name")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            val downloadId = downloadManager.enqueue(request)

            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later a Downloads row with the same name and relative path is
                // inserted; a null insert result ends the method without a toast.
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.TITLE, name)
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + subPath)
                }
                context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return
            }

            // The status is read once, right after enqueue, so the download may still be pending
            // or running; those states match no branch and show no toast, which leaves the
            // feedback to the DownloadManager notification.
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)

            if (cursor == null) {
                context.showToast(R.string.error_saving_video)
                return
            }

            cursor.use {
                // If the cursor is empty, reading the status throws and the outer catch shows the
                // error toast.
                cursor.moveToFirst()
                when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_SUCCESSFUL -> context.showToast(R.string.message_video_saved_to_gallery)
                    DownloadManager.STATUS_FAILED -> context.showToast(R.string.error_saving_video)
                }
            }
        } catch (e: Exception) {
            context.showToast(R.string.error_saving_video)
        }
    }

    /**
     * Unlike saveImage, this writes the bitmap as a PNG into the app's own external Pictures
     * folder, which needs no MediaStore row, and then exposes the file through FileProvider.
     */
    fun shareImage(activity: FragmentActivity, imageUrl: String) {
        ImageRequest.Builder(activity)
            .data(imageUrl)
            .target(object : Target {
                override fun onError(error: Image?) {
                    activity.showToast(R.string.error_saving_image)
                }

                override fun onSuccess(result: Image) {
                    val bitmap = result.toBitmap()
                    val context: Context = activity
                    try {
                        // A millisecond timestamp keeps each shared file name distinct; the files
                        // are not deleted here, so they pile up in that folder.
                        val file = File(
                            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "share_image_" + System.currentTimeMillis() + ".png"
                        )
                        // PNG is lossless, so the quality argument 90 has no effect.
                        FileOutputStream(file).use { out ->
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, out)
                            out.close()
                        }

                        // The authority must match a FileProvider declared in the manifest whose
                        // paths cover external files; otherwise getUriForFile throws and the error
                        // toast appears.
                        val uri = FileProvider.getUriForFile(context, "ru.artrobot.siliconrus.provider", file)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/*"
                        // Grants the receiving app temporary read access to the content URI;
                        // without it the target app could not open the stream.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        // startActivity is called on an Activity context, so the chooser needs no
                        // new-task flag.
                        context.startActivity(Intent.createChooser(intent, context.resources.getString(R.string.share_image)))
                    } catch (e: Exception) {
                        context.showToast(R.string.error_saving_image)
                    }
                }
            })
            .build()
            .also { request ->
                SingletonImageLoader.get(activity).enqueue(request)
            }
    }
}
