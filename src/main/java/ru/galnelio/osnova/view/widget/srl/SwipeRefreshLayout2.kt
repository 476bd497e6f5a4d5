package ru.galnelio.osnova.view.widget.srl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import ru.galnelio.core_configuration.FlavorConfigurationImpl

/**
 * Pull-to-refresh whose circle plays the logo animation instead of the spinner: the start frames
 * once a refresh begins, the loading frames in a loop while it runs, the end frames when it stops.
 */
class SwipeRefreshLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener : SwipeRefreshLayout.OnRefreshListener

    private val logo = LottieDrawable()
    private var frames: List<LottieComposition?> = emptyList()
    private var playing = -1

    init {
        logo.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Start runs into the loading loop; after the end frames the circle waits on frame 0 of start.
                if (playing == START) play(LOADING) else if (playing == END) show(START)
            }
        })
    }

    /**
     * Raw Lottie resources in the order start, loading, end (FlavorConfiguration.logoAnimationFrames).
     * The circle is the layout's first child, so its spinner drawable is swapped for the logo.
     */
    fun setSwipeAnimations(rawIds: List<Int>) {
        frames = rawIds.map { LottieCompositionFactory.fromRawResSync(context, it).value }
        (getChildAt(0) as? ImageView)?.setImageDrawable(logo)
        if (isRefreshing) play(START) else show(START)
    }

    /** The flavor's logo frames when [enabled]; otherwise the plain spinner stays. */
    fun setSwipeAnimations(enabled: Boolean) {
        if (enabled) setSwipeAnimations(FlavorConfigurationImpl().logoAnimationFrames)
    }

    override fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        // A pull refreshes without going through setRefreshing, so the animation starts here.
        super.setOnRefreshListener { play(START); listener?.onRefresh() }
    }

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing != isRefreshing) play(if (refreshing) START else END)
        super.setRefreshing(refreshing)
    }

    private fun show(index: Int) {
        val composition = frames.getOrNull(index) ?: return
        playing = -1
        logo.setComposition(composition)
        logo.progress = 0f
    }

    private fun play(index: Int) {
        val composition = frames.getOrNull(index) ?: return
        playing = index
        logo.setComposition(composition)
        logo.repeatCount = if (index == LOADING) LottieDrawable.INFINITE else 0
        logo.playAnimation()
    }

    private companion object {
        const val START = 0
        const val LOADING = 1
        const val END = 2
    }
}
