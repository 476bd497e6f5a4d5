/*
 * Works out the entry toolbar state from a post, asking the music connection whether that post's
 * audio is the one playing.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.net.Uri
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.leonardo.LeonardoOsnova

fun EntryModel.toolbarState(isOnline: Boolean, post: EntryPOJO): ToolbarState {
    val playerName = post.audioUrl?.let { audioUrl ->
        LeonardoOsnova.runCatching {
            // For a URL ending in /track.mp3 the name is track; if the post has no audio URL or
            // parsing throws, the name is null.
            Uri.parse(audioUrl)?.pathSegments?.lastOrNull()
                ?.replace(".mp3", "")?.replace(".mp4", "")
        }.getOrNull()
    }

    val isAudioPlaying = musicConnection.isPlaying(playerName)

    return ToolbarState(
        isAudioAvailable = post.isAudioAvailable,
        isAudioPlaying = isOnline && isAudioPlaying,
        isSummaryAvailable = post.isExistSummaryContent
    )
}
