/*
 * A floating banner that reports the number of new comments and sends clicks and dismissals to a
 * Listener. setCount stores the count and shows pluralized text for positive values. For zero or
 * below, it hides the banner with animation, but only if it is marked as showing. isShowing is
 * public, and setCount only ever clears it.
 */
package ru.galnelio.osnova.view.widget

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetNewCommentsV2Binding
import ru.galnelio.osnova.view.animation.FloatingAnimation
import widget.CommentTextFactory

class NewCommentsV2Layout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onDismiss()
        fun onClick()
    }

    var listener: Listener? = null

    private val binding = WidgetNewCommentsV2Binding.inflate(LayoutInflater.from(context), this, true)

    val animationType = FloatingAnimation()

    var isShowing = false
    var count = DEFAULT_STATE

    init {
        // Starts hidden. With DEFAULT_STATE 0 and isShowing false, the setCount call below returns
        // early.
        visibility = GONE
        // The inflated state-list animator scales the banner when it is pressed.
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.osnova_theme_pressed_scale)
        setOnClickListener { listener?.onClick() }
        val inflater = LayoutInflater.from(context)
        // The text view is a text switcher, so it needs a factory before setText or setCurrentText
        // can be used.
        binding.text.setFactory(CommentTextFactory(inflater) {})
        binding.close.setOnClickListener {
            // onDismiss fires only after the hide animation calls back.
            animationType.hide(this) {
                listener?.onDismiss()
            }
        }
        setCount(count, false)
    }

    fun setCount(count: Int, animated: Boolean) {
        this.count = count
        // The early return avoids running the hide animation again on a banner that is already
        // hidden.
        if (count <= 0) {
            if (!isShowing) return
            isShowing = false
            animationType.hide(this)
        } else {
            val text = context.getString(
                when {
                    // Counts above 99 use the capped string. Otherwise, a count ending in 1 other
                    // than 11 takes the singular form. For example, 1 and 21 are singular, 11 and
                    // 5 use the many form, and 111 uses the capped string.
                    count > 99 -> R.string.new_comments_more_99
                    count != 11 && count % 10 == 1 -> R.string.new_comments_one
                    else -> R.string.new_comments_many
                },
                count,
            )
            binding.text.also {
                // An animated update goes through setText, which animates the switch. Otherwise
                // setCurrentText replaces the text immediately.
                if (animated) it.setText(text)
                else it.setCurrentText(text)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
