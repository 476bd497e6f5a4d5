package ru.galnelio.osnova.view.widget.postMenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import com.google.android.material.card.MaterialCardView
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener

/**
 * The [MaterialCardView] acts as a button.
 * Pressing it calls the [listener].
 */
class Button : MaterialCardView {

    companion object {
        const val ZERO = 0
    }

    /** A listener that is called when the button is clicked. */
    private var listener: (() -> Unit)? = null

    /**
     * Passing 0 means no default card style from the theme. The constructor below sets padding,
     * colour and elevation itself.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, ZERO)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr,
    ) {
        // Content padding is 4dp top and bottom and 8dp left and right.
        dpToPxInt(4, context).let {
            val horizontal = dpToPxInt(8, context)
            setContentPadding(horizontal, it, horizontal, it)
        }
        setCardBackgroundColor(Color.TRANSPARENT)
        setCardElevation(0f)

        // The listener is read at click time, so setListener can be called later or repeated.
        // Until it is called, clicks do nothing.
        setDebounceOnClickListener { listener?.invoke() }
    }

    /** Returns the first child view casted to [V]. */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView() = children.first() as V

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // A square button becomes a circle,
        // otherwise the radius is 14dp.
        val radius = when {
            // Integer division: a 33px square gets a 16px radius. This runs on every layout, so
            // the shape follows size changes.
            height == width -> (height / 2).toFloat()
            else -> dpToPxFloat(14f, context)
        }

        setRadius(radius)
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }
}
