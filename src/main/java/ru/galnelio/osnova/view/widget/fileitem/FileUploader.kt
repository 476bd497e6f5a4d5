package ru.galnelio.osnova.view.widget.fileitem

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.leonardo.LeonardoOsnova

/**
 * The attachments of the comments being written, each kept under its owner's (draft's) key.
 * Files go to the uploader, links to its extractor; the server's answer becomes the file's
 * metadata.
 */
class FileUploader @Inject constructor(
    private val api: API,
    @ApplicationContext private val context: Context
) {
    enum class Type { NONE, FILE_IMAGE, FILE_VIDEO, LINK_IMAGE, LINK_VIDEO, LINK_EXTENDED, LINK, IMAGE, VIDEO, GIF, GIF_IMAGE, GALLERY_ITEM }

    enum class State { IDLE, IN_QUEUE, IN_PROGRESS, FINISHED, ERROR }

    /** metadata is the server's attach; url is where a link attachment points. */
    data class FileData(
        val id: String,
        val file: File? = null,
        val remoteUrl: String? = null,
        var metadata: JsonElement? = null,
        val url: String? = null,
        val ownerId: String? = null,
        val type: Type = Type.NONE,
        var state: State = State.IDLE,
        var duration: Double? = null
    ) {
        /** The uuid of the uploaded file, null before the upload ends. */
        fun uploadedUrl(): String? =
            runCatching { metadata?.asJsonObject?.getAsJsonObject("data")?.get("uuid")?.asString }.getOrNull()

        private fun data(): JsonObject? = runCatching { metadata?.asJsonObject?.getAsJsonObject("data") }.getOrNull()
        private fun JsonObject.str(key: String) = runCatching { get(key)?.asString }.getOrNull()
        private fun JsonObject.imageUuid(key: String) = runCatching { getAsJsonObject(key)?.getAsJsonObject("data")?.str("uuid") }.getOrNull()

        /** A picked gallery item or a link: where it points. */
        val uri: String? get() = url ?: remoteUrl
        val isGif: Boolean get() = type == Type.GIF || type == Type.GIF_IMAGE || file?.extension.equals("gif", true)
        /** The picture the server gave a video (its thumbnail) or a link (its image). */
        val previewUrl: String? get() = data()?.run { imageUuid("thumbnail") ?: imageUuid("image") }?.let { LeonardoOsnova.previewUrl(640, it) }
        /** A link as the server read its page; null until then. */
        val link: LinkData? get() = data()?.takeIf { type == Type.LINK_EXTENDED || type == Type.LINK }?.run {
            LinkData(str("url"), str("title"), str("description"), str("hostname"), previewUrl)
        }
    }

    class LinkData(val url: String?, val title: String?, val summary: String?, val siteName: String?, val imageUrl: String?, val service: Int = 0)

    val queueList = ArrayList<FileData>()
    private val _filesFlow = MutableStateFlow<List<FileData>>(emptyList())
    val filesFlow: StateFlow<List<FileData>> = _filesFlow
    private var draftKey: String? = null

    /** Only the files of this key are shown in filesFlow. */
    fun setDraftKey(key: String?) {
        draftKey = key
        publish()
    }

    fun getFiles(key: String?) = queueList.filter { it.ownerId == key }

    fun getAllFiles() = queueList.toList()

    fun isUploaded(key: String?) = getFiles(key).all { it.state == State.FINISHED }

    /** A file that is on the server already, e.g. of a comment being edited. */
    fun addFile(fileData: FileData) {
        queueList += fileData.copy(state = State.FINISHED)
        publish()
    }

    fun removeFiles(ids: List<String>) {
        queueList.removeAll { it.id in ids }
        publish()
    }

    fun clearFiles(key: String?) {
        queueList.removeAll { it.ownerId == key }
        publish()
    }

    /** Copies the picked content to the cache and uploads the copy under key. */
    suspend fun upload(key: String?, uri: Uri) {
        val type = context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
        val file = File(context.cacheDir, UUID.randomUUID().toString() + (extension?.let { ".$it" } ?: ""))
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        upload(FileData(UUID.randomUUID().toString(), file, ownerId = key, type = if (isImage(file.path)) Type.FILE_IMAGE else Type.FILE_VIDEO))
    }

    /** A file is sent to the uploader; data without a file is taken as it is. */
    suspend fun upload(fileData: FileData) {
        val file = fileData.file
        if (file == null) return addFile(fileData)
        update(fileData.apply { state = State.IN_PROGRESS })
        runCatching {
            val body = file.asRequestBody(MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)?.toMediaTypeOrNull())
            api.methods.uploaderUpload(MultipartBody.Part.createFormData("file", file.name, body)).result?.firstOrNull()
        }.onSuccess { attach ->
            fileData.metadata = attach?.let { api.gson.toJsonTree(it) }
            fileData.state = if (attach != null) State.FINISHED else State.ERROR
        }.onFailure { fileData.state = State.ERROR }
        update(fileData)
    }

    /** The server reads the page of the link and answers with its attach. */
    suspend fun uploadLink(fileData: FileData) {
        val url = fileData.remoteUrl ?: return
        update(fileData.apply { state = State.IN_PROGRESS })
        runCatching { api.methods.uploaderExtractJson(url).result?.firstOrNull() }
            .onSuccess {
                fileData.metadata = it
                fileData.state = if (it != null) State.FINISHED else State.ERROR
            }.onFailure { fileData.state = State.ERROR }
        update(fileData)
    }

    private fun update(fileData: FileData) {
        val index = queueList.indexOfFirst { it.id == fileData.id }
        if (index >= 0) queueList[index] = fileData else queueList += fileData
        publish()
    }

    private fun publish() {
        _filesFlow.value = queueList.filter { it.ownerId == draftKey }.map { it.copy() }
    }

    companion object {
        fun isImage(path: String): Boolean =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase())?.startsWith("image/") == true
    }
}
