/*
 * Hosts a ComposeView in a FrameLayout and renders ModifiedIconContent from a DatesMenuState. Each
 * setContent call replaces the previous composition.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.galnelio.feature_post.ui.component.DatesMenuState
import app.post.header.ModifiedIconContent

class ModifiedIconView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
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
     * The state is passed through to ModifiedIconContent unchanged.
     */
    fun setContent(state: DatesMenuState) {
        composeView.setContent {
            ModifiedIconContent(
                state = state
            )
        }
    }
}
