/*
 * Shows a pen icon that startAnimation sets swaying and stopAnimation stops, with no block data
 * attached. The animator is kept in a field so a repeated start does not stack a second one, and
 * stopping clears the field so the next start builds a new animator. hashCode is a random value
 * fixed per instance, while equals keeps identity.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import java.util.UUID
import ru.galnelio.osnova.databinding.WidgetEntryCompleteBinding
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class EntryCompleteBlockView(context: Context, attrs: AttributeSet? = null):
    BlockView<Nothing>(context, attrs) {

    private val binding = WidgetEntryCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ObjectAnimator? = null

    fun startAnimation() {
        if (animator == null) {
            // Each pass moves the icon 8dp right while tilting it to -15°, then reverses, every
            // 400ms, until it is cancelled.
            animator = ObjectAnimator.ofPropertyValuesHolder(
                    binding.penIcon,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dipToPx(8f, context)),
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -15f)
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 400
                start()
            }
        }
    }

    fun stopAnimation() {
        // cancel leaves the icon at whatever offset and angle it had reached.
        animator?.cancel()
        animator = null
    }

    private var hashCodeCache = 0

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    // Random per-instance hash, computed once on first use
    override fun hashCode(): Int {
        if (hashCodeCache == 0)
            // Adds 527 to a random UUID hash. A result of 0 counts as unset and would be computed
            // again on the next call.
            hashCodeCache = 31 * 17 + UUID.randomUUID().hashCode()

        return hashCodeCache
    }
}
