/*
 * Embedded external message made of a description plus nested Data holding the author, text,
 * timestamp, metadata and lists of photos and videos. Every nested type is an immutable data class
 * compared by value.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class TelegramBlock(
    val data: Data,
    val description: String,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock() {

    data class Data(
        val authorName: String,
        val authorPhoto: String,
        val contentText: String,
        val dateTime: Long,
        val metaData: MetaData,
        val photos: List<Photo>,
        val videos: List<Video>
    ) {

        /**
         * Carries its own datetime, separate from Data.dateTime, and nothing here keeps the two
         * equal.
         */
        data class MetaData(
            val id: Int,
            val url: String,
            val version: Int,
            val text: String,
            val views: String,
            val datetime: Long,
            val isSupported: Boolean,
            val userTelegramUrl: String,
            val tgDataEncoded: String
        )

        data class Photo(
            val width: Int,
            val height: Int,
            val leonardoUrl: String
        )

        /**
         * The ratio is stored apart from width and height, so nothing here keeps it consistent
         * with them.
         */
        data class Video(
            val width: Int,
            val height: Int,
            val src: String,
            val thumbnailUrl: String,
            val ratio: Double
        )
    }
}
