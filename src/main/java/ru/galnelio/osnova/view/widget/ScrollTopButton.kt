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
        // Sum of every dy since the list was last at its top.
        private var offset = 0

        fun isActive(): Boolean = offset > 0

        /** The list is back at its top: the button hides. */
        fun reset() {
            offset = 0
            restore()
        }

        /** Shows the button as the list stands, e.g. when the screen comes back. */
        fun restore() {
            visibility = if (isActive()) VISIBLE else GONE
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            list = recyclerView
            offset += dy
            restore()
        }
    }
}
