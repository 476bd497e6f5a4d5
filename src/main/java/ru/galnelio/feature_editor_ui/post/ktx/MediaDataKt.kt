/*
 * Resolves a media item to a single source string. The Andropov media variants give their own
 * source, Video uses its inner media's source, and File gives the absolute path.
 */
@file:JvmName("MediaDataKt")

package ru.galnelio.feature_editor_ui.post.ktx

import ru.galnelio.feature_editor_ui.post.block.MediaData

internal val MediaData.source: String
    get() = when (this) {
        is MediaData.Andropov.Media.Gif -> source
        is MediaData.Andropov.Media.Image -> source
        is MediaData.Andropov.Media.Movie -> source
        is MediaData.Andropov.Video -> media.source
        is MediaData.File -> file.file.absolutePath
    }
