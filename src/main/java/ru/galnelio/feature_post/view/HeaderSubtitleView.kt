/*
 * Hosts a ComposeView in a FrameLayout that renders HeaderSubtitleContent from a
 * HeaderSubtitleState and forwards taps to the listener. The listener must be assigned before
 * setContent is called.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.post.header.HeaderSubtitleContent
import ru.galnelio.feature_post.ui.component.HeaderSubtitleState

class HeaderSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The composable reads this when it runs, so an unassigned listener throws
     * UninitializedPropertyAccessException at that point.
     */
    lateinit var listener: Listener

    private val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Unlike the sibling views, the composition is disposed on every detach, even when the
        // view sits in a pooling container.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
    }

    init {
        addView(composeView)
    }

    fun setContent(state: HeaderSubtitleState) {
        composeView.setContent {
            HeaderSubtitleContent(
                state = state,
                listener = listener
            )
        }
    }

    interface Listener {
        fun onAuthorClick()
        fun onHeaderClick()
        fun onSubtitleClick()
        /**
         * Has a no-op default, so implementers may leave it out.
         */
        fun onTelegramIndicatorClick() = Unit
    }
}
