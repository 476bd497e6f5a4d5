/*
 * A tap on a media view; VideoView opens the gallery without one.
 */
package ru.galnelio.osnova.view.widget.media

fun interface MediaClickListener<T> {
    fun onClick(view: T)
}
