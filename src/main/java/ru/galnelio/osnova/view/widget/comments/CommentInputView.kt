package ru.galnelio.osnova.view.widget.comments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.WidgetCommentInputViewBinding
import ru.galnelio.osnova.view.widget.comment.MentionEditTextView

/**
 * The comment field with its send, mention and attach buttons. Typing is possible while the
 * comment state allows editing and [inputEnabledFlow] holds true.
 */
class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The buttons arrive under the click names; their default bodies pass them on. */
    interface Listener {
        fun onSubmit()
        fun onMentionRequest()
        fun onAttachClick() {}
        fun onInputFocus() {}
        fun onInputBlur() {}
        fun onInputEmpty() {}
        fun onPrimaryActionClick() = onSubmit()
        fun onSecondaryActionClick() = onMentionRequest()
        fun onFirstOptionClick() = onAttachClick()
        fun onSecondOptionClick() = onAttachClick()
        fun onThirdOptionClick() = onAttachClick()
    }

    @JvmField
    var listener: Listener? = null

    val binding = WidgetCommentInputViewBinding.inflate(LayoutInflater.from(context), this, true)
    val inputEnabledFlow = MutableStateFlow(true)

    // The picked files, in a row above the field (as MessageEnterView shows a message's).
    private val attachmentsAdapter by lazy { ListAdapter() }

    val hasAttachesOrText: Boolean
        get() = getText().isNotBlank() || (binding.attachments.adapter?.itemCount ?: 0) > 0

    private var canEdit = true
    private var editing = false
    private var job: Job? = null

    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { old, new ->
        val had = isInField(old)
        val has = isInField(new)
        if (has && !had) listener?.onInputFocus() else if (had && !has) listener?.onInputBlur()
    }

    init {
        with(binding) {
            sendButton.setOnClickListener { listener?.onPrimaryActionClick() }
            mentionAtImageView.setOnClickListener { listener?.onSecondaryActionClick() }
            imageAttachImageView.setOnClickListener { listener?.onFirstOptionClick() }
            gifAttachImageView.setOnClickListener { listener?.onSecondOptionClick() }
            donateImageView.setOnClickListener { listener?.onThirdOptionClick() }
            attachButton.setOnClickListener { listener?.onAttachClick() }
            attachments.adapter = attachmentsAdapter
            attachments.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            sendButton.isEnabled = false
        }
        setLoading(false)
    }

    private fun isInField(view: View?) = generateSequence(view) { it.parent as? View }.any { it === binding.commentEditText }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setMentionListener(listener: MentionEditTextView.Listener) {
        binding.commentEditText.setListener(listener)
    }

    /** The text with mentions as their tags. */
    fun getText(): String = binding.commentEditText.textFlow.value

    fun setDraft(text: String?) {
        binding.commentEditText.setText(text)
    }

    /** An edit puts the comment's text in the field; leaving the edit clears it. */
    fun setEditMode(data: CommentCreateView.AdditionalData?) {
        if (data is CommentCreateView.Edit) setDraft(data.text) else if (editing) setDraft(null)
        editing = data is CommentCreateView.Edit
    }

    fun setAttaches(list: List<ListItem>) {
        attachmentsAdapter.setItems(list)
        binding.attachments.isVisible = list.isNotEmpty()
        binding.sendButton.isEnabled = hasAttachesOrText
    }

    fun setLoading(loading: Boolean) {
        binding.sendLoader.isVisible = loading
        binding.sendIcon.isInvisible = loading
        binding.sendButton.isClickable = !loading
    }

    /** [hint] shows in the empty field; without [canEdit] the field takes no typing. */
    fun setCommentState(hint: String, canEdit: Boolean) {
        this.canEdit = canEdit
        binding.commentEditText.setHint(hint)
        applyInputActive()
    }

    private fun applyInputActive() {
        binding.commentEditText.setInputActive(canEdit && inputEnabledFlow.value)
    }

    fun focusInput() {
        binding.commentEditText.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(binding.commentEditText, 0)
    }

    /** Back to typing after the text was changed from outside: input state again, focus and keyboard. */
    fun resetInput() {
        applyInputActive()
        focusInput()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        job = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch { inputEnabledFlow.collect { applyInputActive() } }
            binding.commentEditText.textFlow.drop(1).collect { text ->
                binding.sendButton.isEnabled = hasAttachesOrText
                if (text.isEmpty()) listener?.onInputEmpty()
            }
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        super.onDetachedFromWindow()
    }
}
