/*
 * Wraps a ComposeView in a FrameLayout so a view hierarchy can host Compose content. The host sets
 * that content on composeView and registers Callbacks through setCallbacks.
 */
package ru.galnelio.feature_achievements.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class SubsiteAchievementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defaultStyleAttr: Int = 0
) : FrameLayout(context, attrs, defaultStyleAttr) {

    interface Callbacks {
        fun onClose()
        fun onAchievementClick(achievementId: Long)
    }

    val composeView: ComposeView = ComposeView(context)
    private var callbacks: Callbacks? = null

    init {
        composeView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Keeps the composition alive across detach and reattach, and disposes it only when the
        // view tree's lifecycle owner is destroyed, so that owner must exist.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        addView(composeView)
    }

    fun setCallbacks(callbacks: Callbacks) { this.callbacks = callbacks }
}
