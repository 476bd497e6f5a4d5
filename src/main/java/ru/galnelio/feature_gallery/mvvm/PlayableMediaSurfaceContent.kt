/*
 * Adapts surface content into a function over AndroidExternalSurfaceScope. Its onSurface callback
 * passes the new surface, the stored content, the playable item and the callback to
 * playableMediaSurface, ignoring width and height.
 */
package ru.galnelio.feature_gallery.mvvm

import androidx.compose.foundation.AndroidExternalSurfaceScope
import ru.galnelio.feature_gallery.mvvm.model.GalleryState

private class PlayableMediaSurfaceContent(
    private val content: Function2<*, *, *>,
    private val item: GalleryState.Item.Playable,
    private val callback: Function1<*, *>,
) : Function1<AndroidExternalSurfaceScope, Unit> {
    override fun invoke(scope: AndroidExternalSurfaceScope) {
        scope.onSurface { surface, _, _ ->
            playableMediaSurface(content, item, callback, surface)
        }
    }
}
