package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * Button over a list that shows while the list is scrolled down from its top; a tap takes the list
 * back up. The list reports its scrolling to [listener].
 */
class ScrollTopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs) {
    val listener = Listener()

    private var list: RecyclerView? = null

    init {
        visibility = GONE
        setOnClickListener {
            list?.scrollToPosition(0)
            listener.reset()
        }
    }

    inner class Listener : RecyclerView.OnScrollListener() {
        /** Shown while its list is scrolled away from the top. */
        fun isActive(): Boolean = visibility == VISIBLE

        /** The list is back at its top: the button hides. */
        fun reset() {
            visibility = GONE
        }

        /** Shows the button as the list stands, e.g. when the screen comes back. */
        fun restore() {
            list?.let { onScrolled(it, 0, 0) }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            list = recyclerView
            visibility = if (recyclerView.canScrollVertically(-1)) VISIBLE else GONE
        }
    }
}
