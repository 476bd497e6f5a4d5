/*
 * Shows a muted, looping video over the still avatar image when given an animated avatar. Players
 * come from a shared AvatarPlayerManager: a map keyed by the media item's uuid holds the active
 * player, and a pool supplies reused instances. The expected order is setAvatar, attachPlayer,
 * then play, while releasePlayer returns the player to the pool and clears the state. Playback
 * starts only when both the requested flag and the ready flag are true, so play may just prepare
 * and wait for the listener.
 */
package ru.galnelio.feature_avatar.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TextureView
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import ru.galnelio.feature_avatar.AvatarPlayerManager
import ru.galnelio.feature_avatar.player.AvatarMediaItem
import ru.galnelio.feature_avatar.player.PlayableView

class AnimatedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Hilt_AnimatedAvatarView(context, attrs, defStyle),
    PlayableView {

    private val textureView = TextureView(context).apply {
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    @Inject lateinit var playerManager: AvatarPlayerManager

    private var animatedAvatar: Avatar.Animated? = null
    private var mediaItem: AvatarMediaItem? = null

    /**
     * Starts true, so once the player reports ready it plays unless pause was called first.
     */
    private var isPlaying = true
    private var isReady = false
    /**
     * Set after the first layout that has an animated avatar and never cleared, so later layouts
     * do not call playIfVisible again.
     */
    private var layoutPlayed = false
    private val visibleRect = Rect()
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            isReady = playbackState == Player.STATE_READY
            updatePlaying()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            val scaleX: Float
            val scaleY: Float
            // Scales the axis of the larger dimension by the ratio and keeps the other at 1,
            // around the view centre. For example, height=1920 and width=1080 gives scaleY of about 1.78.
            if (videoSize.height > videoSize.width) {
                scaleX = 1f
                scaleY = videoSize.height.toFloat() / videoSize.width
            } else {
                scaleX = videoSize.width.toFloat() / videoSize.height
                scaleY = 1f
            }

            val px = textureView.width / 2f
            val py = textureView.height / 2f
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY, px, py)
            textureView.setTransform(matrix)
        }
    }

    override val percentageOnScreen: Int
        get() = when {
            mediaItem == null -> 0
            // Percentage of the view's height that is visible, for example 60 px visible of a 120
            // px view gives 50.
            getGlobalVisibleRect(visibleRect) -> {
                // Only the visible height is taken into account
                visibleRect.height() * 100 / height
            }
            else -> 0
        }

    init {
        addView(textureView)
    }

    private fun getPlayer(): ExoPlayer? {
        val item = mediaItem ?: return null
        // Reuses the player already mapped to this uuid; otherwise it takes one from the pool or
        // makes one with the factory, mutes it, sets it to loop and stores it in the map.
        return playerManager.players.getOrPut(item.uuid) {
            val pool = playerManager.playersPool
            (pool.objects.poll() ?: pool.factory.create()).apply {
                volume = 0f
                repeatMode = Player.REPEAT_MODE_ALL
            }
        }
    }

    override fun setAvatar(avatar: Avatar) {
        super.setAvatar(avatar)
        when (avatar) {
            is Avatar.Default -> setDefaultAvatar(avatar)
            is Avatar.Animated -> setAnimatedAvatar(avatar)
        }
    }

    private fun setDefaultAvatar(avatar: Avatar.Default) {
        super.setAvatar(avatar)
        textureView.isInvisible = true
    }

    private fun setAnimatedAvatar(avatar: Avatar.Animated) {
        textureView.isVisible = true
        animatedAvatar = avatar
        val item = MediaItem.fromUri(avatar.videoUrl)
        mediaItem = AvatarMediaItem(item)
    }

    /**
     * Releasing first returns the old item's player to the pool while mediaItem still holds its
     * uuid. If setAvatar replaced the item first, that player would stay in the map. For a Default
     * avatar mediaItem is null afterwards, so attach and play do nothing.
     */
    fun setAvatarAndPlayIfAvailable(avatar: Avatar) {
        releasePlayer()
        setAvatar(avatar)
        attachPlayer()
        play()
    }

    fun releasePlayer() {
        if (animatedAvatar == null || mediaItem == null) return
        with(playerManager) {
            // Detaching happens before the map entry is removed, because calling getPlayer after
            // removal would fetch or create a fresh player instead.
            getPlayer()?.removeListener(playerListener)
            getPlayer()?.clearVideoTextureView(textureView)
            mediaItem?.let {
                players.remove(it.uuid)?.run {
                    clearVideoSurface()
                    stop()
                    clearMediaItems()
                    playersPool.objects.offer(this)
                }
            }
            // Clearing mediaItem makes getPlayer return null until another animated avatar is set.
            isReady = false
            mediaItem = null
            animatedAvatar = null
            textureView.isInvisible = true
        }
    }

    fun attachPlayer() {
        val item = mediaItem ?: return
        val p = getPlayer() ?: return
        p.addListener(playerListener)
        p.setVideoTextureView(textureView)
        p.setMediaItem(item.data)
        // Starting is left to play and updatePlaying, so the player does not start by itself once
        // prepared.
        p.playWhenReady = false
    }

    override fun play() {
        isPlaying = true
        // Only a player that is not ready is prepared; the actual start happens in
        // onPlaybackStateChanged when STATE_READY arrives.
        if (!isReady) {
            getPlayer()?.prepare()
        }
        updatePlaying()
    }

    override fun pause() {
        isPlaying = false
        updatePlaying()
    }

    private fun updatePlaying() {
        // When playback is wanted but the player is not ready, nothing happens here, and the
        // listener calls this again once the player is ready.
        if (isPlaying && isReady) {
            with(getPlayer()) {
                if (this?.isPlaying == false) {
                    getPlayer()?.play()
                }
            }
        } else if (!isPlaying) {
            with(getPlayer()) {
                if (this?.isPlaying == true) {
                    getPlayer()?.pause()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Acts only while an animated avatar is set; detaching clears it through releasePlayer, so
        // a re-attached view needs a new avatar first.
        if (animatedAvatar != null) {
            attachPlayer()
            playIfVisible()
        }
    }

    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (animatedAvatar != null && !layoutPlayed) {
            playIfVisible()
            layoutPlayed = true
        }
    }
}
