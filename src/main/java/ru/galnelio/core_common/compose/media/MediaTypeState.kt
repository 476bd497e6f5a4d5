/*
 * Closed set of media kinds, where only a video carries data: an optional duration.
 */
package ru.galnelio.core_common.compose.media

import kotlin.time.Duration

sealed interface MediaTypeState {
  data object Gif : MediaTypeState
  data object Image : MediaTypeState
  data class Video(val duration: Duration? = null) : MediaTypeState
  data object Youtube : MediaTypeState
}
