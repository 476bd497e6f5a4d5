/*
 * Turns the gif bottom sheet's result into an attachment upload on the entry fragment's model. The
 * work runs in a coroutine on the model's viewModelScope, so it ends with the view model rather
 * than with the fragment. An Andropov result is uploaded as full file data, with its JSON blob
 * parsed by the model's gson. A Link result first refreshes attachments and then goes through
 * uploadLink with only its source URL.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.util.UUID

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifMediaResult
import ru.galnelio.osnova.view.widget.fileitem.FileUploader

class EntryFragmentGifListener constructor(
    private val fragment: EntryFragment
) : GifBottomSheetCallbacks {
    /**
     * Both branches attach the file to the current comment through commentDraftKey(), as LINK_VIDEO,
     * under a fresh random UUID.
     */
    override fun onMediaResult(result: GifMediaResult?) {
        fragment.model.apply {
            // fileUploader is read once, before the coroutine starts, so the branch that runs
            // later uses this same instance.
            val uploader = fileUploader
            viewModelScope.launch { when (result) {
                is GifMediaResult.Andropov -> {
                    val uuid = UUID.randomUUID().toString()
                    val hash = commentDraftKey()
                    val type = FileUploader.Type.LINK_VIDEO
                    val state = FileUploader.State.IDLE

                    uploader.upload(
                        fileData = FileUploader.FileData(
                            uuid,
                            null,
                            result.url,
                            gson.fromJson(
                                result.blob, object : TypeToken<JsonElement>() {}
                            ),
                            result.url,
                            hash,
                            type,
                            state = state
                        )
                    )
                }
                is GifMediaResult.Link -> {
                    // updateAttachments runs before uploadLink, and only for links.
                    updateAttachments()
                    uploader.uploadLink(
                        fileData = FileUploader.FileData(
                            UUID.randomUUID().toString(),
                            null,
                            result.src,
                            null,
                            null,
                            commentDraftKey(),
                            FileUploader.Type.LINK_VIDEO
                        )
                    )
                }
                // A null result still launches a coroutine, but it uploads nothing.
                null -> Unit
            } }
        }
    }
}
