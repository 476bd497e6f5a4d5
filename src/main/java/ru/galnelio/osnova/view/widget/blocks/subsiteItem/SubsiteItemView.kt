/*
 * Wraps the Compose SubsiteItem in a FrameLayout so view-based layouts can host it. setData writes
 * into a Compose mutable state, and the composition redraws from that state. setListener stores
 * the callbacks that a tap on the row and the subscribe button forward to. Nothing is drawn until
 * setData has been called once.
 */
package ru.galnelio.osnova.view.widget.blocks.subsiteItem

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

class SubsiteItemView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Keeping the value in a snapshot MutableState is what makes setData trigger recomposition; a
     * plain field would not be observed by the composition.
     */
    private val stateHolder: MutableState<SubsiteItemState?> = mutableStateOf(null)
    private var state: SubsiteItemState?
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }
    private var listener: Listener? = null

    init {
        addView(ComposeView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                val view = this@SubsiteItemView
                val modifier = Modifier
                    .fillMaxWidth()
                    .clickable { view.listener?.onItemClick() }
                SubsiteItem(
                    modifier = modifier,
                    state = view.state ?: return@setContent,
                    onSubscribeClick = { view.listener?.onSubscribeClick() }
                )
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setData(data: SubsiteItemState) {
        state = data
    }

    interface Listener {
        fun onItemClick()
        fun onSubscribeClick()
    }
}
