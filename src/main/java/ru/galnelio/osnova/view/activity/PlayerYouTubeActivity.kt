/*
 * Shows a YouTube video on a full-screen, title-less screen. onCreate inflates the layout, reads
 * the "video_id" extra and starts asynchronous player initialization with the configured API key.
 * On success the player is stored and configured, and given playback, state-change and fullscreen
 * listeners. Those listeners and the lifecycle callbacks funnel into markPaused, markPlaying and
 * markStopped, which update a string state. The fullscreen listener switches orientation and
 * layout, and back presses and configuration changes feed orientation back to the player.
 * onDestroy releases the player and clears the field, so later checks see null.
 */
package ru.galnelio.osnova.view.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.youtube.player.YouTubeApiServiceUtil
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeIntents
import com.google.android.youtube.player.YouTubePlayer
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.databinding.ActivityPlayerYoutubeBinding

class PlayerYouTubeActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
	/**
	 * Null until initialization succeeds, and set back to null on failure and in onDestroy; the
	 * mark methods check it.
	 */
	private var player: YouTubePlayer? = null
	private var videoId: String? = null
	/**
	 * Holds one of "NONE", "PLAYING", "PAUSED", "STOPPED" or "BUFFERING", compared by string
	 * equality.
	 */
	private var playerState = "NONE"
	/**
	 * Mirrors the last value reported by the fullscreen listener and decides what onBackPressed
	 * does.
	 */
	private var fullscreen = false

	private lateinit var binding: ActivityPlayerYoutubeBinding

	override fun onInitializationSuccess(provider: YouTubePlayer.Provider, player: YouTubePlayer, wasRestored: Boolean) {
		this.player = player
		this.player?.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
		this.player?.d(true)
		this.player?.h(1)
		this.player?.h(2)
		this.player?.b(true)
		this.player?.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
			override fun a() {
				markStopped()
			}

			override fun onBuffering(isBuffering: Boolean) {}
			override fun c() {
				markPaused()
			}

			override fun d() {
				if (this@PlayerYouTubeActivity.player != null && "PLAYING" != playerState) {
					playerState = "PLAYING"
				}
			}

			override fun onSeekTo(newPositionMillis: Int) {
				markPaused()
			}
		})
		this.player?.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
			override fun a() {}
			override fun b() {}
			override fun c() {
				markStopped()
			}
			override fun d() {}
			override fun onError(errorReason: YouTubePlayer.ErrorReason) {}
			override fun onLoaded(videoId: String) {}
		})
		this.player?.setOnFullscreenListener(object : YouTubePlayer.OnFullscreenListener {
			override fun onFullscreen(fullscreen: Boolean) {
				// Entering fullscreen forces landscape, and leaving it forces portrait.
				requestedOrientation = if (fullscreen) {
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				} else {
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				}

				this@PlayerYouTubeActivity.fullscreen = fullscreen

				if (fullscreen) {
					// Fills both dimensions in fullscreen; otherwise the view keeps full width,
					// wraps its height and is centered.
					binding.youtubePlayer.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT
					)
				} else {
					binding.youtubePlayer.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER
					)
				}
			}
		})
		// Only a fresh initialization loads videoId, because a restored player already carries its
		// earlier state.
		if (!wasRestored) {
			this.player?.a(videoId)
		}
	}

	override fun onInitializationFailure(provider: YouTubePlayer.Provider, result: YouTubeInitializationResult) {
		player = null
	}

	override fun finish() {
		super.finish()
		// Zero animations remove the exit transition; onStart does the same for entry.
		overridePendingTransition(0, 0)
	}

	override fun onBackPressed() {
		// In fullscreen, back only forces portrait and keeps the screen open; the fullscreen field
		// changes only when the listener reports it.
		if (fullscreen) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		else finish()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		player?.b(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityPlayerYoutubeBinding.inflate(layoutInflater)

		if (isYouTubeUnavailable) {
			finish()
		}

		// Must run before setContentView, which is why it precedes the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

		setContentView(binding.root)

		// A missing extra yields an empty id rather than null.
		videoId = intent.extras?.getString("video_id") ?: ""
		// The result arrives later in onInitializationSuccess or onInitializationFailure on this
		// activity.
		binding.youtubePlayer.initialize(AppConfiguration.instance.youtubeApiKey, this)
	}

	override fun onPause() {
		super.onPause()
		markPaused()
	}

	override fun onResume() {
		super.onResume()
		markPlaying()
	}

	override fun onStart() {
		super.onStart()
		overridePendingTransition(0, 0)
	}

	override fun onStop() {
		super.onStop()
		// markStopped runs while player is still non-null.
		markStopped()
	}

	override fun onDestroy() {
		// Releases before clearing the reference and before super.onDestroy runs.
		player?.release()
		player = null
		super.onDestroy()
	}

	private fun markPaused() {
		// Because && binds tighter than ||, PLAYING moves to PAUSED only when a player exists, but
		// BUFFERING moves to PAUSED even without one.
		if (player != null && "PLAYING" == playerState || "BUFFERING" == playerState) {
			playerState = "PAUSED"
		}
	}

	private fun markPlaying() {
		// Any state other than PLAYING, including NONE and STOPPED, becomes PLAYING when a player
		// exists.
		if (player != null && "PLAYING" != playerState) {
			playerState = "PLAYING"
		}
	}

	private fun markStopped() {
		// With the same precedence, PLAYING needs a player, while BUFFERING and PAUSED stop
		// regardless; NONE and STOPPED stay unchanged.
		if (player != null && "PLAYING" == playerState || "BUFFERING" == playerState || "PAUSED" == playerState) {
			playerState = "STOPPED"
		}
	}

	// True when neither YouTube check passes and the player API service is not available
	private val isYouTubeUnavailable: Boolean
		get() = !(YouTubeIntents.b(this) || YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this) === YouTubeInitializationResult.SUCCESS)

	companion object
}
