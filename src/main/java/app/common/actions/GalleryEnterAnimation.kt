/*
 * Runs a gallery image's enter animation. It records the start geometry and the container size in
 * the activity's animation data. It then starts a 300 ms bounds and image-transform transition and
 * switches the image view to fill its parent, so the view animates from its old bounds to the full
 * container. The container must already be laid out, since its width and height are read first.
 * The changed layout params are handed back through viewRef.
 */
package app.common.actions

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.transition.ArcMotion
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import kotlin.jvm.internal.Ref

import ru.galnelio.osnova.view.activity.EnterAnimationTransitionEndListener
import ru.galnelio.osnova.view.activity.GalleryActivity

class GalleryEnterAnimation(
    private val activity: GalleryActivity,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val viewHeight: Int,
    private val left: Int,
    private val right: Int,
    private val top: Int,
    private val imageData: GalleryActivity.ImageViewData,
    private val imageView: View,
    private val viewRef: Ref.ObjectRef<Any?>,
    private val onTransitionStartCallback: () -> Unit
) : Runnable {
    override fun run() {
        val binding = activity.binding!!
        val viewWidthFloat = binding.animationContainer.width.toFloat()
        val binding2 = activity.binding!!
        val viewHeightFloat = binding2.animationContainer.height.toFloat()
        // The last computed value is the factor by which the image width must grow to span the
        // container; for example, a 1080 px container and a 270 px image give 4.0.
        activity.animationData = GalleryActivity.AnimationData(
            imageHeight,
            viewHeight,
            left,
            imageWidth.toFloat(),
            right,
            top,
            viewHeightFloat,
            viewWidthFloat,
            viewWidthFloat / imageWidth.toFloat(),
            imageData.imageViewScaleTypeOrdinal
        )
        val changeBounds = ChangeBounds()
        val changeImageTransform = ChangeImageTransform()
        changeImageTransform.setPathMotion(ArcMotion())
        val transitionSet = TransitionSet()
        transitionSet.addTransition(changeBounds)
        transitionSet.addTransition(changeImageTransform)
        transitionSet.setDuration(300)
        transitionSet.addListener(
            EnterAnimationTransitionEndListener(
                runnable = onTransitionStartCallback,
                activity = activity
            )
        )

        val view = imageView as ImageView
        val parent = view.parent
        // beginDelayedTransition must run before the layout params change below, so the current
        // bounds are captured as the start state; changing them first would leave nothing to
        // animate.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, transitionSet)
        val layoutParams = imageView.getLayoutParams()
        val layoutParams2 = layoutParams as FrameLayout.LayoutParams
        viewRef.element = layoutParams2 as Any

        // -1 is MATCH_PARENT for both sides, and the margins are zeroed, so the end state fills
        // the parent from its origin.
        layoutParams2.height = -1
        layoutParams2.width = -1
        layoutParams2.topMargin = 0
        layoutParams2.leftMargin = 0

        imageView.layoutParams = layoutParams2
        // FIT_CENTER sets the end scale type that ChangeImageTransform animates toward.
        view.scaleType = ImageView.ScaleType.FIT_CENTER
    }
}
