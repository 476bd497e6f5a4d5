package ru.galnelio.osnova.view.widget.ticker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A counter text: an animated change rolls the old value up and out and the new one in from below.
 */
class TickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setText(text: CharSequence, animated: Boolean) {
        animate().cancel()
        translationY = 0f
        alpha = 1f
        if (!animated || text.toString() == this.text.toString()) {
            setText(text)
            return
        }
        val shift = height / 2f
        animate().translationY(-shift).alpha(0f).setDuration(DURATION).withEndAction {
            setText(text)
            translationY = shift
            animate().translationY(0f).alpha(1f).setDuration(DURATION)
        }
    }

    private companion object {
        const val DURATION = 120L
    }
}
