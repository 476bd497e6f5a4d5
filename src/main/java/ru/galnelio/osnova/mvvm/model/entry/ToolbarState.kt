/*
 * Data class holding three toolbar flags: audio enabled, audio playing and summary presence,
 * compared by value.
 */
package ru.galnelio.osnova.mvvm.model.entry

data class ToolbarState(
    val isAudioEnabled: Boolean,
    val isAudioPlaying: Boolean,
    val hasSummary: Boolean
)
