/*
 * Reads images and videos from the external MediaStore files table, newest first, and publishes
 * them with their bucket folders through two state flows. refresh launches the query on the IO
 * dispatcher in a scope whose exception handler logs any failure other than cancellation. Each row
 * becomes a media item with a content uri chosen by mime type. Each row with both a bucket id and
 * a name adds a folder, and duplicates are removed. Both flows keep their last value when a query
 * yields no items.
 */
package ru.galnelio.feature_mediapicker_impl

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.galnelio.feature_mediapicker.MediaFolder
import ru.galnelio.feature_mediapicker.MediaItem
import ru.galnelio.feature_mediapicker.MediaPickerProvider
import timber.log.Timber

class MediaPickerProviderImpl(
    private val context: Context,
    dispatcher: CoroutineDispatcher
) : MediaPickerProvider {

    companion object {
        private val TAG = MediaPickerProviderImpl::class.simpleName.orEmpty()
        /**
         * This queries every file on the external volume. The selection below narrows the result
         * to images and videos.
         */
        private val externalFilesUri: Uri = MediaStore.Files.getContentUri("external")

        // Content uri of an image or video by its mime type, null for other types
        private fun buildItemUri(mime: String, id: Long): Uri? = when {
            // Image is checked first: "video/mp4" fails the image test, so it gets the video uri
            // with the id appended.
            mime.contains("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            mime.contains("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> null
        }?.let { uri ->
            ContentUris.withAppendedId(uri, id)
        }
    }

    /**
     * Adding the handler to the scope means uncaught exceptions from launched coroutines are
     * logged instead of reaching the default handler.
     */
    private val scope = CoroutineScope(dispatcher) + CoroutineExceptionHandler { _, throwable ->
        if (throwable !is CancellationException) {
            Timber.tag(TAG).e(throwable)
        }
    }

    /**
     * Both start empty. Only refresh replaces them.
     */
    override val mediaItems = MutableStateFlow(emptyList<MediaItem>())
    override val mediaFolders = MutableStateFlow(emptyList<MediaFolder>())

    override fun refresh() {
        // Each call starts an independent query. Overlapping calls are not cancelled, so the one
        // that finishes last sets the flows.
        scope.launch(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns.DURATION
            )
            // The two placeholders are filled in order by selectionArgs: the image media type
            // first, then the video type.
            val selection = "(${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?)"
            val selectionArgs = arrayOf(
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
            )

            val items = arrayListOf<MediaItem>()
            // A linked set drops repeated folders with equal id and name while keeping the order
            // in which they were first seen.
            val folders = linkedSetOf<MediaFolder>()

            // A null cursor skips the loop, which leaves items empty, so nothing is emitted.
            context.contentResolver.query(
                externalFilesUri,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                // getColumnIndex returns -1 for a missing column. The takeIf checks below turn
                // that, or an SQL null, into a Kotlin null.
                val durationCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION)
                val bucketIdCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
                val bucketNameCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
                val mimeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                while (cursor.moveToNext()) {
                    // A failing row is logged and skipped, and later rows still load.
                    try {
                        val id = cursor.getLong(idCol)
                        // mime is typed non-null, so a null mime type throws here and the catch
                        // skips the row.
                        val mime: String = cursor.getString(mimeCol)
                        val bucketId = bucketIdCol.takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) }
                        val bucketName = bucketNameCol.takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getString(it) }
                        val duration = durationCol.takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) }

                        // Rows whose mime is neither image nor video are skipped and add no folder
                        // either.
                        val itemUri = buildItemUri(mime, id) ?: continue
                        // Any row reaching here has image or video in its mime, so anything
                        // without image counts as video.
                        val mediaType = if (mime.contains("image")) MediaItem.Type.IMAGE else MediaItem.Type.VIDEO

                        items.add(
                            MediaItem(
                                uri = itemUri,
                                type = mediaType,
                                bucketId = bucketId,
                                duration = duration
                            )
                        )

                        // Rows without a bucket still become items but add no folder.
                        if (bucketId != null && bucketName != null) {
                            folders.add(
                                MediaFolder(
                                    id = bucketId,
                                    folderName = bucketName
                                )
                            )
                        }
                    } catch (e: Exception) {
                        Timber.tag(TAG).e(e)
                    }
                }
            }

            // An empty result leaves the previous lists in place instead of clearing them.
            if (items.isNotEmpty()) {
                mediaItems.emit(items)
                // Folders are emitted sorted by name, after the items.
                mediaFolders.emit(folders.toList().sortedBy { it.folderName })
            }
        }
    }
}
