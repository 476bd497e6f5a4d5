/*
 * Outcome of picking media: a Link holding a source, or an Andropov holding blob and url.
 */
package ru.galnelio.osnova.mvvm.gif.model

sealed interface GifMediaResult {
    data class Link(val src: String): GifMediaResult
    data class Andropov(val blob: String, val url: String): GifMediaResult
}
