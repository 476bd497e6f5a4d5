/*
 * Wraps a single ComposeView in a FrameLayout. The ComposeView is created and added in init and
 * spans the width while wrapping its height. Callers assign listener, then push each
 * PriceGroupState through setState, and the composable reports a tapped row back through that
 * listener.
 */
package ru.galnelio.feature_subscriptions_impl.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroup
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceGroupState
import ru.galnelio.feature_subscriptions_impl.ui.price.PriceState

/**
 * Hosts the Compose price group inside a view hierarchy.
 */
internal class PriceGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * As a fun interface it can be assigned from a lambda, for example listener = Listener { price
     * -> ... }.
     */
    fun interface Listener {
        fun onPriceChecked(price: PriceState)
    }

    /**
     * The listener is read only inside the tap lambda. An unassigned listener therefore fails with
     * UninitializedPropertyAccessException at the first tap, not at setState.
     */
    lateinit var listener: Listener

    private val composeView = ComposeView(context)

    init {
        composeView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The composition is disposed when the view leaves the window, or when a pooling container
        // releases it. A later setState composes again.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        addView(composeView)
    }

    /**
     * Each call replaces the whole content; a row tap goes to the listener, which must be set first.
     */
    fun setState(state: PriceGroupState) = composeView.setContent {
        PriceGroup(Modifier, state, onPriceChecked = { listener.onPriceChecked(it) })
    }
}
