/*
 * Posted on the fragment's handler, this updater runs every 100 ms until the fragment removes it.
 * Each pass that is not during a seek does three things: it sets the seek bar's max to the player
 * duration in milliseconds, moves the thumb to the current position and formats elapsed and total
 * time. It writes both texts into the fragment and refreshes its label.
 */
package ru.galnelio.osnova.view.fragment

import java.util.concurrent.TimeUnit

class GalleryProgressRunnable(private val fragment: GalleryFragment): Runnable {

    override fun run() {
        if (!fragment.isSeeking) {
            val duration = fragment.osnovaMediaPlayer.player?.duration ?: 0L
            val currentPosition = fragment.osnovaMediaPlayer.player?.currentPosition ?: 0L

            // The duration's hour count picks the format for the elapsed time too, so both halves
            // of the label match.
            val durInHours = TimeUnit.MILLISECONDS.toHours(duration)

            fragment.seekBar.max = duration.toInt()
            val minRange = fragment.seekBar.min.toFloat()
            val maxRange = fragment.seekBar.max.toFloat()
            // The position is applied only if it lies within the bar's range.
            if (currentPosition.toFloat() >= minRange && currentPosition.toFloat() <= maxRange)
                fragment.seekBar.progress = currentPosition.toInt()

            if (durInHours == 0L) {
                val mins = TimeUnit.MILLISECONDS.toMinutes(currentPosition)
                // For example, 75,000 ms gives 1 minute and 75 − 60 = 15 seconds, printed as
                // "01:15".
                val secs = TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))
                fragment.elapsedText = String.format("%02d:%02d", mins, secs)
                fragment.updateTimeLabel()
            } else {
                val hours = TimeUnit.MILLISECONDS.toHours(currentPosition)
                val mins = TimeUnit.MILLISECONDS.toMinutes(currentPosition) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(currentPosition))
                val secs = TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition))

                fragment.elapsedText = String.format("%02d:%02d:%02d", hours, mins, secs)
                fragment.updateTimeLabel()
            }

            // The max in milliseconds is truncated to whole seconds; for example, 200,500 ms gives
            // 200 s, shown as "03:20".
            val dur = fragment.seekBar.max.toLong() / 1000
            val maxInHours = TimeUnit.SECONDS.toHours(dur)

            if (maxInHours == 0L) {
                val mins = TimeUnit.SECONDS.toMinutes(dur)
                val secs = dur - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(dur))

                fragment.durationText = String.format("%02d:%02d", mins, secs)
                fragment.updateTimeLabel()
            } else {
                // For example, 3725 s gives 1, 2 and 5, printed as "01:02:05".
                val mins = TimeUnit.SECONDS.toMinutes(dur) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(dur))
                val secs = TimeUnit.SECONDS.toSeconds(dur) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(dur))

                fragment.durationText = String.format("%02d:%02d:%02d", maxInHours, mins, secs)
                fragment.updateTimeLabel()
            }
        }
        // The runnable reposts itself even while seeking; only removeCallbacks in the fragment
        // stops it.
        fragment.handler.postDelayed(this, 100)
    }
}
