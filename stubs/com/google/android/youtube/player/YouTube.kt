// A stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
// here serves: only what the app calls, some of it under the shrunk names it calls. It finds the
// YouTube app as the real one does; the player service is never here, so a player never starts.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.widget.FrameLayout

private const val YOUTUBE_PACKAGE = "com.google.android.youtube"

open class YouTubeBaseActivity : Activity()

enum class YouTubeInitializationResult { SUCCESS, SERVICE_MISSING }

object YouTubeIntents {
    /** Whether the YouTube app is installed. */
    @JvmStatic
    fun b(context: Context) = try {
        context.packageManager.getPackageInfo(YOUTUBE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

object YouTubeApiServiceUtil {
    /** The player service comes with the YouTube app. */
    @JvmStatic
    fun isYouTubeApiServiceAvailable(context: Context) =
        if (YouTubeIntents.b(context)) YouTubeInitializationResult.SUCCESS else YouTubeInitializationResult.SERVICE_MISSING
}

interface YouTubePlayer {
    interface Provider {
        fun initialize(apiKey: String, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }

    interface PlaybackEventListener {
        fun a()
        fun onBuffering(isBuffering: Boolean)
        fun c()
        fun d()
        fun onSeekTo(newPositionMillis: Int)
    }

    interface PlayerStateChangeListener {
        fun a()
        fun b()
        fun c()
        fun d()
        fun onError(errorReason: ErrorReason)
        fun onLoaded(videoId: String)
    }

    interface OnFullscreenListener {
        fun onFullscreen(fullscreen: Boolean)
    }

    enum class PlayerStyle { DEFAULT }

    enum class ErrorReason { UNKNOWN }

    fun setPlayerStyle(style: PlayerStyle)
    fun a(videoId: String?)
    fun b(fullscreen: Boolean)
    fun d(showFullscreenButton: Boolean)
    fun h(controlFlag: Int)
    fun setPlaybackEventListener(listener: PlaybackEventListener)
    fun setPlayerStateChangeListener(listener: PlayerStateChangeListener)
    fun setOnFullscreenListener(listener: OnFullscreenListener)
    fun release()
}

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), YouTubePlayer.Provider {
    /** Binding to the player service fails: it is not here. */
    override fun initialize(apiKey: String, listener: YouTubePlayer.OnInitializedListener) =
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING)
}
