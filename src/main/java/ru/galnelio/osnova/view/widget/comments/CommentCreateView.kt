/*
 * Builds the comment composer: one outward Listener receives events from the inflated input view
 * and reply bar. Input events go to that listener, and a submit sends the current text with the
 * showBranches saved by the last setAdditionalData call. setAdditionalData records
 * hasAdditionalData and animates the reply bar's top margin between zero and the reply height
 * dimension. The input's empty callback runs the same animation again from hasAdditionalData. An
 * extra AppCompatTextView built from the same attributes is added last, so it lies over the
 * inflated content, and it starts hidden.
 */
package ru.galnelio.osnova.view.widget.comments

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.types.string.ktx.append
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.databinding.WidgetCommentCreateViewBinding
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView

class CommentCreateView : FrameLayout {
    lateinit var binding: WidgetCommentCreateViewBinding
    lateinit var textView: AppCompatTextView

    interface CommentContent {
        data class Quote(val text: String) : CommentContent
        data class Draft(val text: String) : CommentContent
    }

    var hasAdditionalData = false

    sealed class AdditionalData

    /**
     * Equality uses commentId, text and inAppTagName, and hashCode combines the same three fields,
     * so equal Edits always hash alike.
     */
    class Edit(val text: String?, val commentId: Long, val inAppTagName: String) : AdditionalData() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Edit) return false
            return commentId == other.commentId && text == other.text && inAppTagName == other.inAppTagName
        }

        override fun hashCode(): Int {
            var result = commentId.hashCode()
            result = 31 * result + (text?.hashCode() ?: 0)
            return 31 * result + inAppTagName.hashCode()
        }

        override fun toString(): String {
            return "Edit(commentId=$commentId, text=$text, inAppTagName=$inAppTagName)"
        }
    }

    /**
     * Only showBranches is kept here, to go with the next submit; name and the whole object go to
     * the reply bar and the input.
     */
    data class Reply(val id: Long, val showBranches: List<Long>, val name: String?, val isEdit: Boolean = false) : AdditionalData()

    interface Listener {
        fun onSubmit(text: String, showBranches: List<Long>?)
        fun onReplyClose()
        fun onReplyClick()
        fun onMentionRequest()
        fun onAttachClick() { }
        fun onGifClick() { }
        fun onInputFocus() { }
        fun onInputBlur() { }
    }

    var listener: Listener? = null
    /**
     * UNSET is 0, the same value as the margin-to-zero mode, so a first request for mode 0 returns
     * early and runs no animation.
     */
    private var replyMode: Int = UNSET
    private var showBranches: List<Long>? = null
    private var animator: ValueAnimator? = null

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        binding = WidgetCommentCreateViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Passing this view's AttributeSet means attributes set on the composer in XML also apply
        // to this text view.
        textView = AppCompatTextView(context, set).apply {
            val colorBg = context.getColor(R.color.osnova_theme_skins_BgContentDefault)
            val colorText = context.getColor(R.color.text_placeholder)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            // The block changes no margins; updatePadding resolves to the text view, giving it
            // 12dp side and 14dp vertical padding.
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                updatePadding(
                    left = 12.dpToPxIntSystem(),
                    top = 14.dpToPxIntSystem(),
                    right = 12.dpToPxIntSystem(),
                    bottom = 14.dpToPxIntSystem()
                )
            }
            setTextAppearance(R.style.osnova_theme_Text_1_Regular)
            setBackgroundColor(colorBg)
            setTextColor(colorText)
            isClickable = true
            isFocusable = true
            // Nothing in this class makes it visible, but callers can reach it through the public
            // textView field.
            isVisible = false
        }
        val inputListener = object : CommentInputView.Listener {
            override fun onMentionRequest() {
                listener?.onMentionRequest()
            }

            override fun onSubmit() {
                // The text is read at submit time; showBranches is null after an Edit or a cleared
                // state.
                listener?.onSubmit(binding.commentInputView.getText(), showBranches)
            }

            override fun onAttachClick() {
                listener?.onAttachClick()
            }

            override fun onSecondOptionClick() {
                listener?.onGifClick()
            }

            override fun onInputFocus() {
                listener?.onInputFocus()
            }

            override fun onInputBlur() {
                listener?.onInputBlur()
            }

            // Because animateReplyMode ignores a mode equal to the current one, this moves the bar
            // only when the stored mode differs from what hasAdditionalData implies.
            override fun onInputEmpty() = animateReplyMode(if (hasAdditionalData) 1 else 0)
        }

        val replyListener = object: CommentReplyView.Listener {
            override fun onReplyClick() { listener?.onReplyClick() }
            override fun onReplyCancel() { listener?.onReplyClose() }
        }

        setBackgroundColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_BgContentDefault))
        binding.commentInputView.setListener(inputListener)
        binding.commentReplyView.listener = replyListener
        addView(textView)
    }

    /**
     * Mode 0 animates the reply bar's top margin from the reply height to 0, and mode 1 animates
     * it from 0 to that height. With a height of 40px, mode 1 steps the margin from 0 to 40 over
     * 100 ms. Any other value stores the mode but builds no animator, so the margin stays where it
     * is.
     */
    private fun animateReplyMode(newMode: Int) {
        if (replyMode == newMode) return
        replyMode = newMode
        // Cancelling stops two animators writing the same margin; the new one starts from a fixed
        // endpoint, so the margin can jump if the old run was midway.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        val height = context.resources.getDimension(R.dimen.comment_create_view_reply_height).toInt()
        animator = when(newMode) {
            0 -> ValueAnimator.ofInt(height, 0)
            1 -> ValueAnimator.ofInt(0, height)
            else -> null
        }
        animator?.addUpdateListener { binding.commentReplyView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = it.animatedValue as Int } }
        animator?.duration = 100
        animator?.start()
    }

    fun getText(): String {
        return binding.commentInputView.getText()
    }

    fun setAdditionalData(data: AdditionalData?) {
        binding.commentInputView.hasAttachesOrText
        val isVisible = data != null
        hasAdditionalData = isVisible

        // The animation starts before the banner content changes, so the bar already moves while
        // its label is updated.
        animateReplyMode(if (isVisible) 1 else 0)

        // Reply shows the name with the reply icon, Edit shows the editing label with the pen
        // icon, and both go to the input's edit mode. On null the banner text is left as it was.
        when(data) {
            is Reply -> {
                binding.commentReplyView.setContent(data.name, false)
                binding.commentInputView.setEditMode(data)
                showBranches = data.showBranches
            }
            is Edit -> {
                binding.commentReplyView.setContent(null, true)
                binding.commentInputView.setEditMode(data)
                showBranches = null
            }
            null -> {
                binding.commentInputView.setEditMode(null)
                showBranches = null
            }
        }
    }

    fun setCommentContent(commentContent: CommentContent?) {
        when(commentContent) {
            is CommentContent.Quote -> {
                val inputView = binding.commentInputView
                // The quote is written straight into the edit text's field state rather than
                // through the input view's draft call.
                val state = inputView.binding.commentEditText.textFieldState
                // A quote starts on a new line unless the input is empty or already ends with one
                val needsLineBreak = !(state.text.isEmpty() || state.text.endsWith("\n"))
                // Every line break gains a ">" after it and the leading ">" is kept, so
                // "a\nb" becomes ">a\n>b" before the trailing line break is added.
                val quoted = ">${commentContent.text}".replace("\n", "\n>")
                // Tracing input "hi" and quote "a\nb": quoted is ">a\n>b", this gives ">a\n>b\n",
                // and the leading break makes "\n>a\n>b\n" appended after "hi".
                var quote = quoted.append("\n")
                if (needsLineBreak) {
                    quote = "\n" + quote
                }
                state.edit { append(quote) }
                // Focus moves to the input after the text is in place.
                inputView.focusInput()
            }
            is CommentContent.Draft -> binding.commentInputView.setDraft(commentContent.text)
            // A null content clears the draft through the same call that sets one.
            null -> binding.commentInputView.setDraft(null)
        }
    }

    fun setLoading(isLoading: Boolean) {
        binding.commentInputView.setLoading(isLoading)
    }

    fun setMentionListener(listener: MentionEditTextView.Listener) {
        binding.commentInputView.setMentionListener(listener)
    }

    fun setMentions(list: List<ListItem>) {
        binding.commentMentionsView.setMentions(list)
    }

    /**
     * Every variant except Available carries a message, and two of them also carry canEdit.
     */
    sealed interface CommentState {
        data class Disabled(val message: String) : CommentState
        data class OnlyWithDonation(val message: String) : CommentState
        data class OnlyPlusUsers(val message: String, val canEdit: Boolean) : CommentState
        data class OnlySubscribers(val message: String, val canEdit: Boolean) : CommentState
        data object Available : CommentState
    }

    companion object {
        /**
         * UNSET matches mode 0, so the composer starts out in that mode.
         */
        private const val UNSET = 0
    }
}
