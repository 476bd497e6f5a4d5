/*
 * Shows the collapsed header of a hidden comment: an avatar icon, an optional relative time, and a
 * peek area whose tap asks the listener to expand the comment. Callers set the time and the icon
 * through the two setters. The tap handler reads listener when pressed, so without a listener the
 * tap does nothing.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.galnelio.app_debug.DebugFeatures
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.osnova.databinding.WidgetCommentHiddenHeaderBinding
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentHiddenHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.HiddenHeader> {

    override var element: CommentBuilder.Element.HiddenHeader? = null
    override val view: View
        get() = this
    val binding = WidgetCommentHiddenHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    interface Listener {
        fun onExpandClick()
    }

    var listener: Listener? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        binding.peekComment.setDebouncedClickListener { listener?.onExpandClick() }
        DebugFeatures.randomViewBackground.isEnabled
    }

    /**
     * A null time hides the time view and a non-null one shows it again, so a reused view never
     * keeps a stale time.
     */
    fun setTime(millis: Long?) {
        if (millis != null) {
            binding.time.apply {
                isVisible = true
                // The context is qualified because inside apply a bare context would resolve to
                // the TextView's own context.
                text = DateHelper(this@CommentHiddenHeaderView.context).format(millis, relativeDatetime = true, spellNumericMonth = false)
            }
        } else {
            binding.time.isVisible = false
        }
    }

    /**
     * icon is a drawable resource id, resolved through AppCompatResources on each call.
     */
    fun setAvatarIconRes(icon: Int) {
        binding.avatar.setImageDrawable(
            AppCompatResources.getDrawable(context, icon)
        )
    }
}
