/*
 * Turns domain GIF models into GifItem.Gif rows through a static factory that needs no instance.
 * Leonardo models get a CDN preview URL built from their uuid, while Tenor models keep their own
 * source URL. In both cases localId starts with the caller's prefix, and only Tenor ids also carry
 * the group index.
 */
package ru.galnelio.osnova.mvvm.gif.provider

import android.content.Context
import javax.inject.Inject
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.gif.model.GifItem

class GifStateProvider @Inject constructor(
    val context: Context,
    val auth: Auth
) {
    companion object {
        fun createGif(model: GifItemModel, prefix: String, groupIndex: Int): GifItem.Gif {
            return when (model) {
                is GifItemModel.Leonardo -> model.run {
                    val id = model.leonardoUuid

                    GifItem.Gif(
                        width = width,
                        height = height,
                        localId = "$prefix$id",
                        id = id,
                        src = "https://media.cdn.example/$id/-/gif_preview"
                    )
                }
                is GifItemModel.Tenor -> model.run {
                    GifItem.Gif(
                        width = width,
                        height = height,
                        localId = "$prefix$tenorId-group$groupIndex",
                        id = tenorId,
                        src = sourceUrl
                    )
                }
            }
        }
    }
}
