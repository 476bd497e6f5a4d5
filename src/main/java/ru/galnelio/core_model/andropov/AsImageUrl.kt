package ru.galnelio.core_model.andropov

/**
 * Only images and videos map to a URL; a video whose thumbnail is not an Image throws
 * ClassCastException.
 */
fun AndropovModel.asImageUrl(): String = when (val data = this@asImageUrl.data) {
    is AndropovModel.Data.Media.Image -> data.url
    is AndropovModel.Data.Video -> (data.thumbnail.data as AndropovModel.Data.Media.Image).url
    is AndropovModel.Data.Audio,
    is AndropovModel.Data.Media.Movie,
    is AndropovModel.Data.Telegram,
    is AndropovModel.Data.Link,
    is AndropovModel.Data.UniversalBox -> throw Exception("Impossible to map ${AndropovModel::class.java} as image URL")
}
