/*
 * A GIF to add is either a Raw blob string or a typed Andropov payload.
 */
package ru.galnelio.domain_gif.model

sealed interface AddGifModel {
    data class Raw(val blob: String) : AddGifModel
    data class Andropov(val type: String, val data: Data) : AddGifModel {
        /**
         * Only bitrate and size may be null; every other field is required.
         */
        data class Data(
            val width: Int,
            val height: Int,
            val type: String,
            val uuid: String,
            val color: String,
            val bitrate: Long?,
            val size: Long?
        )
    }
}
