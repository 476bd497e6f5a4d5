/*
 * Listens to the cover's player while a video is bound, and is added and removed by CoverView.
 * When the video size is reported, it compares the video and view aspect ratios. From them it
 * derives scale factors and a pivot, and applies them to the cover's SurfaceView.
 */
package ru.galnelio.feature_subsite.view

import android.util.SizeF
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.media.mediaScale.MediaScale

class CoverViewPlayerListener(private val view: CoverView) : Player.Listener {

    // Scales the surface so the video fills the view, pivoting vertically at coverY percent of the height.
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val w = videoSize.width.toFloat()
        val h = videoSize.height.toFloat()

        val s =
            SizeF(view.width.toFloat(), view.height.toFloat())

        val vh = s.height
        val vw = s.width

        val py = view.coverY.intOrZero()

        // View 1000×400 (ratio 2.5) with video 1920×1080 (ratio 1.78): the view is wider, so
        // scaleY = 1080/1920 × 2.5 ≈ 1.41, scaleX = 1, pivotY = 400 × coverY/100. A zero video
        // dimension gives null.
        val requiredScale: MediaScale? =
            if (h == 0f || w == 0f) { null }
            else if (vw / vh > w / h) { MediaScale(1f, h / w * (vw / vh), vh * (py / 100f)) }
            else { MediaScale(w / h / (vw / vh), 1f, vh * (py / 100f)) }

        // On null, the previous scale and pivot are left unchanged.
        with (requiredScale ?: return) {
            view.binding.coverSurfaceView.scaleX = scaleX
            view.binding.coverSurfaceView.scaleY = scaleY
            view.binding.coverSurfaceView.pivotY = pivotY
        }
    }
}
