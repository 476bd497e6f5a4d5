/*
 * Shows a bar naming the comment being replied to, or an editing label with a pen icon. Clicks on
 * the name or the icon call onReplyClick, and the cancel button calls onReplyCancel, each through
 * a debounced listener. Its height comes from the same dimension that CommentCreateView uses as
 * the end value of its margin animation.
 */
package ru.galnelio.osnova.view.widget.comments

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.WidgetCommentReplyViewBinding

class CommentReplyView : LinearLayoutCompat {

    interface Listener {
        fun onReplyClick()
        fun onReplyCancel()
    }

    private lateinit var binding: WidgetCommentReplyViewBinding

    var listener: Listener? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        // The two-argument inflate attaches the layout to this view.
        binding = WidgetCommentReplyViewBinding.inflate(LayoutInflater.from(context), this)

        val horizontalPadding = 12.dpToPxInt(context)
        val bottomPadding = 6.dpToPxInt(context)
        val height = context.resources.getDimension(R.dimen.comment_create_view_reply_height).toInt()

        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
        background = ContextCompat.getDrawable(context, R.color.osnova_theme_skins_CommentWriteBackground)
        binding.replyImageView.imageTintList = ContextCompat.getColorStateList(context, R.color.osnova_theme_skins_TextSecondaryDefault)

        // The safe call skips this while no layout params are set; when present, height becomes
        // the reply dimension and width matches the parent.
        binding.root.layoutParams?.apply {
            this.height = height
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Debounced listeners keep quick repeated taps from firing the callback several times.
        binding.replyCancelButton.setDebounceOnClickListener { listener?.onReplyCancel() }
        binding.replyCommentName.setDebounceOnClickListener { listener?.onReplyClick() }
        binding.replyImageView.setDebounceOnClickListener { listener?.onReplyClick() }

        // No top padding, 6dp at the bottom and 12dp at the sides, with content kept at the bottom
        // by the gravity set above.
        setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding)
    }

    fun setContent(replyName: String?, isEdit: Boolean) {
        // isEdit overrides replyName: setContent(name, true) still shows the editing label and pen
        // icon. setContent(name, false) shows the name with the reply indicator, and a null name
        // leaves the label empty.
        val name = if (isEdit) context.getString(R.string.action_editing) else replyName
        val imageRes = if (isEdit) R.drawable.osnova_theme_ic_pen else R.drawable.osnova_theme_ic_reply_indicator

        with(binding) {
            replyCommentName.text = name
            replyImageView.setImageDrawable(AppCompatResources.getDrawable(context, imageRes))
        }
    }
}
