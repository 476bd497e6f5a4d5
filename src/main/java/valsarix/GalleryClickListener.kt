/*
 * Click handler for GalleryFragment: kind 0 toggles media playback, and any other kind shows the
 * image.
 */
package valsarix

import android.view.View
import androidx.media3.common.BasePlayer
import ru.galnelio.osnova.view.fragment.GalleryFragment

class GalleryClickListener(val fragment: GalleryFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) = when (kind) {
        0 -> {
            // A missing player counts as not playing, so this branch runs; then play is skipped by
            // ?. but the button and screen state still change.
            if (fragment.osnovaMediaPlayer.player?.let { (it as BasePlayer).isPlaying } != true) {
                fragment.osnovaMediaPlayer.player?.play()
                fragment.pauseButton.setImageState(
                        fragment.pausedStateArray,
                        true
                )
                // The !! throws if the view binding has been cleared.
                fragment.binding!!.playerView.keepScreenOn = true
            } else {
                fragment.pausePlayback()
            }
        }
        else -> {
            fragment.showImage()
        }
    }
}
