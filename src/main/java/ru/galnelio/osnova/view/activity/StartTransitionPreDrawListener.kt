/*
 * Runs once before the gallery's first draw to play the enter animation. When the start and end
 * items share a link, the item is not MP4 or GIF, the view is an ImageView and the source image
 * size is known, it places the image at its source rectangle, fades the background to black and
 * grows the image to fill the container. In that case EnterTransitionListener calls onEnd and
 * clears the idle flag later. Other non-MP4, non-GIF matches get only the background fade, and
 * onEnd runs at once.
 */
package ru.galnelio.osnova.view.activity

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import ru.galnelio.osnova.view.activity.GalleryActivity.GalleryItem

class StartTransitionPreDrawListener(
  val view: View,
  val activity: GalleryActivity,
  val startItem: GalleryItem?,
  val endItem: GalleryItem?,
  val onEnd: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {

  override fun onPreDraw(): Boolean {
    // Removed first so the animation starts only once, even if later frames trigger this listener
    // again.
    view.viewTreeObserver.removeOnPreDrawListener(this)

    var currentItem: GalleryItem? = null
    if (startItem?.link == endItem?.link) {
      currentItem = endItem
    }

    val imageViewData = activity.imageViewData
    if (view is ImageView && currentItem != null && !currentItem.isGif && !currentItem.isMP4 && imageViewData != null && imageViewData.imageHeight != 0 && imageViewData.imageWidth != 0) {
      // Enter ImageView animation
      val animator = ObjectAnimator.ofObject(
        activity.binding.contentContainer, "backgroundColor",
        ArgbEvaluator(), Color.TRANSPARENT, Color.BLACK
      )
      animator.duration = 400
      animator.start()

      activity.isTransitionIdle = false

      val startX = imageViewData.imageScreenLocationX
      val startWidth = imageViewData.imageViewWidth
      // Integer division: startX 100 and width 301 give a center of 250.
      val startCenterX = startX + startWidth / 2

      val startY = imageViewData.imageScreenLocationY
      val startHeight = imageViewData.imageViewHeight
      val startCenterY = startY + startHeight / 2

      var layoutParams = view.layoutParams as FrameLayout.LayoutParams

      layoutParams.height = startHeight
      layoutParams.width = startWidth
      layoutParams.topMargin = startY
      layoutParams.leftMargin = startX
      view.layoutParams = layoutParams

      (view as ImageView).scaleType =
        ImageView.ScaleType.values()[imageViewData.imageViewScaleTypeOrdinal]

      // Posted so the start rectangle is applied first and becomes the starting bounds for
      // ChangeBounds.
      view.post {
        // grow the image from its on-screen position to the full container
        val container = activity.binding.contentContainer
        val endWidth = container.width.toFloat()
        // The height keeps the image's aspect ratio: a container 1080 wide and a 1000x500 image
        // give 540, and with startWidth 270 endScale is 4.0.
        val endHeight = endWidth * imageViewData.imageHeight / imageViewData.imageWidth
        activity.animationData = GalleryActivity.AnimationData(
          startX, startY, startHeight, startWidth.toFloat(), startCenterX, startCenterY,
          0, 0, endHeight, endWidth, endWidth / startWidth, imageViewData.imageViewScaleTypeOrdinal
        )
        val transition = ChangeBounds()
        transition.duration = 400
        transition.addListener(EnterTransitionListener(onEnd, activity))
        TransitionManager.beginDelayedTransition(container, transition)
        layoutParams = FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.layoutParams = layoutParams
        (view as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
      }

      // Returning false skips this frame, so the image is not drawn at its old layout before the
      // start rectangle applies.
      return false
    }

    if (currentItem != null && !currentItem.isMP4 && !currentItem.isGif) {
      // Enter ViewPager animation
      val animator = ObjectAnimator.ofInt(
        activity.binding.contentContainer, "backgroundColor",
        Color.TRANSPARENT, Color.BLACK
      )
      animator.setEvaluator(ArgbEvaluator())
      animator.interpolator = LinearOutSlowInInterpolator()
      animator.duration = 400
      animator.start()
    }

    // Reached for MP4 or GIF items, links that don't match and the fade-only case; onEnd runs
    // without waiting for any animation.
    onEnd()
    return false
  }
}
