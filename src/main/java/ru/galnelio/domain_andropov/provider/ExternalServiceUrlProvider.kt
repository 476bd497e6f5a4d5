/*
 * Builds YouTube URLs from a video id, either the embed form or the watch form with a time
 * parameter.
 */
package ru.galnelio.domain_andropov.provider

object ExternalServiceUrlProvider {
    fun buildUrl(youtubeVideoId: String, urlType: YoutubeUrlType) = when (urlType) {
        YoutubeUrlType.Embed -> "https://youtube.com/embed/$youtubeVideoId"
        is YoutubeUrlType.Watch -> "http://youtube.com/watch?v=$youtubeVideoId&t=${urlType.time}"
    }

    sealed interface YoutubeUrlType {
        data class Watch(val time: Int) : YoutubeUrlType
        data object Embed : YoutubeUrlType
    }
}
