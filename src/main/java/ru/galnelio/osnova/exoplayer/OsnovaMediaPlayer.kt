/*
 * Holds one ExoPlayer and the Surface it draws on. prepare swaps in a new player, and the
 * TextureView callbacks attach the surface to the player or detach it.
 */
package ru.galnelio.osnova.exoplayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject

/**
 * One player for a video view or the gallery: prepare builds it for a url, cleanUp releases it.
 * As the listener of a TextureView it renders into that view's surface.
 */
class OsnovaMediaPlayer @Inject constructor(private val context: Context) : TextureView.SurfaceTextureListener {
    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var surface: Surface? = null

    @JvmField
    var textureAttached = false

    fun prepare(url: String) {
        // cleanUp runs first, so calling prepare again releases the old player and surface before
        // the new player is built. The new player gets a surface only when
        // onSurfaceTextureAvailable runs after this.
        cleanUp()
        player = ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // Does nothing before prepare or after cleanUp, while player is null.
        player?.playWhenReady = playWhenReady
    }

    fun stop() {
        player?.stop()
    }

    /**
     * Leaves every field at its starting value, so prepare can run again afterwards.
     */
    fun cleanUp() {
        player?.release()
        player = null
        surface?.release()
        surface = null
        textureAttached = false
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setVideoSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.clearVideoSurface()
        surface?.release()
        surface = null
        // Returning true tells the TextureView that it may release the SurfaceTexture now, because
        // the player no longer draws to it.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
