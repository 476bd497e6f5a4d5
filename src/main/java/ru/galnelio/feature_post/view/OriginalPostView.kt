/*
 * Hosts a ComposeView in a FrameLayout and renders OriginalPostContent from an OriginalPostState.
 * Each setContent call replaces the composition, and the composition is disposed on detach or on
 * release from a pool.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.post.header.OriginalPostContent
import ru.galnelio.feature_post.ui.component.OriginalPostState

class OriginalPostView @JvmOverloads constructor(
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
     * The state is handed to the composable as is, and calling again swaps in the new state.
     */
    fun setContent(state: OriginalPostState) {
        composeView.setContent {
            OriginalPostContent(
                state = state
            )
        }
    }

    /**
     * A callback contract for taps on a repost's original post. The view itself neither holds nor
     * calls an implementation of it.
     */
    interface Listener {
        /** A tap on the original post of a repost, with its entry id. */
        fun onOriginalPostClick(id: Int)
    }
}
