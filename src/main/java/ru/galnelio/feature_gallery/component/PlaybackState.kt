/*
 * Immutable player snapshot read by Playback; DEFAULT uses duration 1, so its slider range is 0 to
 * 1.
 */
package ru.galnelio.feature_gallery.component

data class PlaybackState(
	val isPlaying: Boolean,
	val isLoading: Boolean,
	val durationSec: Long,
	val seekPosition: Long,
) {
  companion object {
	val DEFAULT = PlaybackState(
	  isPlaying = false,
	  isLoading = false,
	  durationSec = 1L,
	  seekPosition = 0L,
	)
  }
}
