/*
 * Hosts a Compose UI inside a FrameLayout so it can sit in a RecyclerView row. The single
 * ComposeView child fills the width and wraps its height. Each setContent call replaces its
 * composition with TitleButtonContent for the given Data.
 */
package ru.galnelio.osnova.view.listitem.entity.titleButton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import ru.galnelio.core_utils.text.Text

class TitleButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {}

    data class Data(
        val titleText: Text.Resource,
        val buttonIconRes: Int?,
        @ColorRes val titleColor: Int,
        @ColorRes val buttonIconTint: Int,
        val extraTopPaddingDp: Int
    )

    private var listener: Listener? = null

    val composeView = ComposeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // The composition is disposed when the view is released from the RecyclerView pool, or
        // when it detaches outside a pooling container, so rows scrolled out and back keep it.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    fun setContent(data: Data) {
        // The listener is captured when this runs, so setListener must come before setContent for
        // the composition to see it.
        composeView.setContent {
            TitleButtonContent(
                data = data,
                listener = listener
            )
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    init {
        addView(composeView)
    }
}
