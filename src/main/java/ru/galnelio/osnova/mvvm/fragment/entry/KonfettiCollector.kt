/*
 * On each emission, whose value is ignored, this lays the fragment's KonfettiView over the whole
 * window and streams confetti from just above the top edge.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.view.ViewGroup
import android.widget.FrameLayout
import kotlinx.coroutines.flow.FlowCollector
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape

internal class KonfettiCollector(private val fragment: EntryFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val lazy = fragment.playbackLazy
        val layout = fragment.requireActivity().window.decorView as FrameLayout
        // Detaching first lets repeated emissions re-add the same view, since addView throws while
        // the view still has a parent.
        layout.removeView(lazy.value as KonfettiView)
        layout.addView(
            lazy.value as KonfettiView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // The emitter spans x from -50 to width+50 at y -50, releasing 300 particles per second
        // for 3000 ms.
        ParticleSystem(lazy.value as KonfettiView)
            .addColors(fragment.commentsSeenLazy.value)
            .setDirection(0.0, 359.0)
            .setSpeed(4f, 7f)
            .setTimeToLive(3000)
            .addShapes(Shape.Square, Shape.Circle)
            .setPosition(-50f, layout.width + 50f, -50f, -50f)
            .streamFor(300, 3000L)
    }
}
