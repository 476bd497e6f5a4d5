/*
 * Holds an editor audio block as an immutable value: its source sits in Data, its loading state in
 * State, and player settings in the remaining fields.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID
import ru.galnelio.core_utils.file.FileSource

/**
 * A random UUID id is made only when none is passed; copy() keeps the existing id, so copied edits
 * stay the same block.
 */
data class AudioBlock(
    val data: Data,
    val state: State,
    val isPlaying: Boolean? = null,
    val playbackSpeed: Float = 1F,
    val playbackPosition: Float = 0F,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock() {
    sealed interface State {
        data object Loading : State
        data object Ready : State
    }

    /**
     * Undefined means no source yet; File points at an internal file.
     */
    sealed interface Data {
        data object Undefined : Data
        data class File(val source: FileSource.Internal) : Data
        data class AndropovAudio(
            val uuid: String,
            val fileName: String,
            val size: Long,
            val info: Info
        ) : Data {
            data class Info(
                val bitrate: Long,
                val duration: Double,
                val channel: String,
                val framesCount: Int,
                val format: String,
                val listensCount: Int
            )
        }
    }
}
