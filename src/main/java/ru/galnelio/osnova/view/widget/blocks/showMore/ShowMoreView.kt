/*
 * A FrameLayout that hosts a ComposeView and supplies a clickable ShowMore composable. Clicks go
 * to an optional Listener.
 */
package ru.galnelio.osnova.view.widget.blocks.showMore

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class ShowMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Property initialisers and init blocks run in declaration order, so this view already exists
     * when the init block adds it.
     */
    val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The composition is disposed when the view leaves the window, or when a pooling container
        // such as RecyclerView releases it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }

    init {
        addView(composeView)
    }

    interface Listener {
        fun onClick()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The listener is read at click time, so one set after composition still gets clicks. With
     * none set, a click does nothing.
     */
    @Composable
    fun Content() = ShowMore(Modifier.clickable { listener?.onClick() })

}
