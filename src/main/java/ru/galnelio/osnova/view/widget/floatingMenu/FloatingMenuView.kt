/*
 * Hosts FloatingMenu inside a classic Android view so it can be used in view layouts. One
 * ComposeView fills the width and is added in the constructor. setContent composes the menu and
 * reads the stored callbacks when that content composes, so setCallbacks should be called before
 * setContent.
 */
package ru.galnelio.osnova.view.widget.floatingMenu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.galnelio.core_common.compose.list.ImmutableList

class FloatingMenuView: FrameLayout {
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(composeView)
    }

    /**
     * Property initializers run before the secondary constructor's body, so this view already
     * exists when addView is called.
     */
    private val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // The composition is disposed when the view leaves the window or, inside a pooling
        // container such as a RecyclerView, when the pool releases it.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
    }

    /**
     * No-op handlers until setCallbacks replaces them.
     */
    private var callbacks = FloatingMenuCallbacks(
        onCommentClicked = { },
        onReactionClicked = { },
        onDonatedReactionClicked = { }
    )

    fun setCallbacks(callbacks: FloatingMenuCallbacks) {
        this.callbacks = callbacks
    }

    fun setContent(items: List<FloatingMenuItemData>) {
        composeView.setContent {
            FloatingMenu(list = ImmutableList(items), callbacks = callbacks)
        }
    }
}
