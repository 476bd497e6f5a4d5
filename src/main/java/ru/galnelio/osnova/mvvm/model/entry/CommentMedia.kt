package ru.galnelio.osnova.mvvm.model.entry

/**
 * What the comment input's attach button opens: the image picker or the GIF sheet.
 */
enum class CommentMedia {
    Images, Gifs
}
