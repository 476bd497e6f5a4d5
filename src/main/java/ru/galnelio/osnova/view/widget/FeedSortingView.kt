/*
 * A feed sorting bar with one primary button showing the title at the current position. Setting
 * titles resets the position to DEFAULT_POSITION. A click reports whatever position is current at
 * the moment of the click.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetFeedSortingBinding

class FeedSortingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    interface Listener {
        fun onPositionSelected(position: Int)
    }

    private val binding = WidgetFeedSortingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.home_space_background))
    }

    var titles: Array<String> = arrayOf()
        set(value) {
            // The field is assigned before the position is reset, so the currentPosition setter
            // reads the new titles. The text is set twice, both times to the same title.
            field = value
            currentPosition = DEFAULT_POSITION
            binding.primaryButton.setText(if (value.isNotEmpty()) value[currentPosition] else null)
        }

    var currentPosition = DEFAULT_POSITION
        set(value) {
            field = value
            // When titles is not empty, the value must be a valid index into it, or the array
            // access throws. An empty titles array shows null for any position.
            binding.primaryButton.setText(if (titles.isNotEmpty()) titles[value] else null)
        }

    fun setClickListener(listener: Listener?) {
        // The listener itself is held, but the position is read at click time. A null listener
        // ignores clicks.
        binding.primaryButton.setClickListener { listener?.onPositionSelected(currentPosition) }
    }
}
