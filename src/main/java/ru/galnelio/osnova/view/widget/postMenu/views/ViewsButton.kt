/*
 * Hosts PostViewsButton inside a classic Android view. A wrap-content ComposeView is added as the
 * only child at construction. setContent rebuilds its composition from PostMenuView.Data.Views,
 * and taps go to whichever callback is stored when the tap happens.
 */
package ru.galnelio.osnova.view.widget.postMenu.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.galnelio.osnova.view.widget.postMenu.PostMenuView

class ViewsButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_STYLE
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    private val composeView = ComposeView(context)
        .apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Releases the composition and its running animations when the view is detached from
            // the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        }

    /**
     * The default is a no-op, so taps before setCallbacks is called are ignored.
     */
    var callback: () -> Unit = fun() {}

    init {
        addView(composeView)
    }

    fun setCallbacks(callback: () -> Unit) {
        this.callback = callback
    }

    fun setContent(data: PostMenuView.Data.Views) {
        composeView.setContent {
            PostViewsButton(
                viewsCount = data.count,
                onlineCount = data.onlineCount,
                onViewsClick = { callback.invoke() }
            )
        }
    }
}
