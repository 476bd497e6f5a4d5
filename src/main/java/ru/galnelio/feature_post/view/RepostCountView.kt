/*
 * Hosts a ComposeView in a FrameLayout and renders RepostCountContent from a RepostCountState.
 * Each setContent call replaces the composition, which is disposed on detach or on release from a
 * pooling container.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.post.header.RepostCountContent
import ru.galnelio.feature_post.ui.component.RepostCountState

class RepostCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    init {
        addView(composeView)
    }

    /**
     * Calling this again fully replaces the previous composition with the new state.
     */
    fun setContent(state: RepostCountState) {
        composeView.setContent {
            RepostCountContent(
                state = state
            )
        }
    }
}
