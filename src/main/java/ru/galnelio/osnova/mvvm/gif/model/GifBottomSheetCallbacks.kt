/*
 * Single callback that receives a picked GIF media result, possibly null.
 */
package ru.galnelio.osnova.mvvm.gif.model

interface GifBottomSheetCallbacks {
    fun onMediaResult(result: GifMediaResult?)
}
