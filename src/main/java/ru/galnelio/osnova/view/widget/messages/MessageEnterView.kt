/*
 * A FrameLayout message composer that inflates its own layout and sends button presses to a single
 * Listener. It keeps the send button, attachment strip, reply panel and several overlays in sync.
 * Text edits and attachment lists both feed canSend, which decides whether the send button shows,
 * and text edits can also raise throttled typing events. Four mode setters (reply, blocked,
 * no-plus, pending acceptance) each store their flag and then recompute the reply panel. That
 * panel shows only when reply mode is on and the other three are off. Overlays fade over 150 ms,
 * while the send button animates through a constraint transition.
 */
package ru.galnelio.osnova.view.widget.messages

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.WidgetEnterMessageBinding

class MessageEnterView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Reply target shown in the reply panel; as a data class it compares by value, so setReplyData
     * skips a call whose content equals the current one.
     */
    data class MessageReplyData(val id: String, val authorName: String?, val text: String?, val hasAttaches: Boolean)

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflated with attachToParent true, so the layout's children become children of this
     * FrameLayout.
     */
    private val binding = WidgetEnterMessageBinding.inflate(LayoutInflater.from(context), this, true)

    private val attachmentsAdapter by lazy { ListAdapter() }

    private var attachMode = false
    private var blockedMode = false
    private var noPlusMode = false
    private var pendingAcceptanceMode = false
    private var replyToMessageMode = false

    /**
     * Last value passed to setReplyData; reply and forward clicks do nothing while it is null.
     */
    private var replyData: MessageReplyData? = null

    /**
     * Last flag set handled by setActionMenuItems; null means none yet, and it lets a repeat call
     * with the same flags return early.
     */
    private var actionMenuFlags: Int? = null

    var listener: Listener? = null

    init {
        with(binding) {
            attachments.adapter = attachmentsAdapter
            attachments.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            // Measured once here, so the gradient spans the plus label's text as it reads at
            // construction.
            val width = createPlusTextView.paint.measureText(createPlusTextView.text.toString())

            // The gradient runs from the text's top-left corner to (text width, text size) between
            // the two colour resources, and repeats beyond that range.
            val shader = LinearGradient(
                0f, 0f, width, createPlusTextView.textSize,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.create_plus_button_start),
                    ContextCompat.getColor(context, R.color.create_plus_button_end)
                ), null,
                Shader.TileMode.REPEAT
            )
            createPlusTextView.paint.shader = shader

            attachIcon.setOnClickListener {
                listener?.onAttachClick()
            }

            enterIcon.setOnClickListener {
                listener?.onSendClick()
            }

            spamButton.setOnClickListener {
                // Passes this composer view's own tag, not the button's, cast to String.
                listener?.onBlockedTextClick(tag as String)
            }

            // Both reply and forward report the reply's author name (empty if null) together with
            // the current draft text (empty if null).
            replyButton.setOnClickListener {
                if (replyData == null) return@setOnClickListener

                val text = editText.text
                replyData?.let {
                    listener?.onReplyRequested(it.authorName.orEmpty(), text?.toString().orEmpty())
                }
            }

            forwardButton.setOnClickListener {
                if (replyData == null) return@setOnClickListener

                val text = editText.text
                replyData?.let {
                    listener?.onReplyRequested(it.authorName.orEmpty(), text?.toString().orEmpty())
                }
            }

            // An empty listener makes the reply panel clickable, so taps on it are consumed
            // instead of reaching views behind it.
            replyLayout.setOnClickListener { }

            replyMessageCancelIcon.setOnClickListener {
                listener?.onReplyCancelClick()
            }

            createPlusTextView.setOnClickListener {
                listener?.onPlusClick()
            }

            // Runs after every text change, including changes made through setText.
            editText.addTextChangedListener(
                afterTextChanged = {
                    val currentTime = System.currentTimeMillis()
                    val length = it?.length ?: 0
                    setSendButtonVisible(canSend, true)
                    // Typing is reported only while the text grows, at most once per 2 seconds
                    if (currentLength < length && lastTypingTime + 2000 < currentTime) {
                        // With lastTypingTime at 10000, growth at 11500 is skipped because 12000
                        // is not below 11500, while growth at 12100 reports. Since lastTypingTime
                        // starts at 0, the first growth reports. Deletions never report because
                        // the length does not exceed currentLength.
                        lastTypingTime = currentTime
                        listener?.onTyping()
                    }
                    currentLength = length
                }
            )

            // Initial sync without animation, for text already present after inflation.
            setSendButtonVisible(!editText.text.isNullOrEmpty(), false)
        }
    }

    // Flag bits: 2 - reply button, 4 - forward button, 8 - spam button
    private fun setActionMenuItems(menuFlags: Int?) {
        with(binding) {
            // Repeated flags return early; null is stored but touches no button, so the buttons
            // keep their last state.
            if (actionMenuFlags == menuFlags) return
            actionMenuFlags = menuFlags
            if (menuFlags == null) return

            // Example: 10 is 2 + 8, so reply and spam show and forward hides.
            val canReply = (menuFlags and 2) == 2
            if (canReply && replyButton.visibility != View.VISIBLE ||
                !canReply && replyButton.visibility != View.GONE
            ) {
                // Only the reply button fades, while forward and spam switch at once. Fading in
                // makes the button visible at alpha 0 on start. Fading out hides it at the end and
                // restores alpha 1, so a later plain visibility change shows it opaque.
                ObjectAnimator.ofFloat(replyButton, View.ALPHA, if (canReply) 0.0f else 1.0f, if (canReply) 1.0f else 0.0f)
                    .apply {
                        duration = 150
                        interpolator = LinearOutSlowInInterpolator()
                        doOnStart {
                            if (canReply) {
                                replyButton.alpha = 0.0f
                                replyButton.visibility = View.VISIBLE
                            }
                        }
                        doOnEnd {
                            if (!canReply) {
                                replyButton.alpha = 1.0f
                                replyButton.visibility = View.GONE
                            }
                        }
                    }.start()
            }

            val canForward = (menuFlags and 4) == 4
            forwardButton.visibility = if (canForward) View.VISIBLE else View.GONE

            val canSpam = (menuFlags and 8) == 8
            spamButton.visibility = if (canSpam) View.VISIBLE else View.GONE
        }
    }

    fun setReplyData(data: MessageReplyData?) {
        with(binding) {
            // Equal data, compared by value, returns early without touching the views.
            if (replyData == data) return
            replyData = data

            replyMessageName.text = data?.authorName
            // Null or empty text, including when data itself is null, shows the attachment icon
            // and the media-attached string in place of text.
            if (replyData?.text.isNullOrEmpty()) {
                replyMessageAttachIcon.visibility = View.VISIBLE
                replyMessageText.text =
                    context.getText(R.string.comment_new_reply_media_file_attached)
            } else {
                replyMessageAttachIcon.visibility = View.GONE
                replyMessageText.text = replyData?.text
            }
        }
    }

    fun setAttaches(list: List<ListItem>) {
        // The local value shadows the field; setAttachMode must run before the send check so
        // canSend reads the new mode.
        val attachMode = list.isNotEmpty()
        attachmentsAdapter.setItems(list)
        setAttachMode(attachMode)
        setSendButtonVisible(canSend, true)
    }

    fun setSendButtonVisible(visible: Boolean, animated: Boolean) {
        with(binding) {
            val button = enterIcon
            val parent = enterLayout
            // Returns when the button already has the target visibility, so repeated text changes
            // do no layout work.
            if (button.visibility == if (visible) View.VISIBLE else View.GONE) return
            if (animated) {
                val move = AutoTransition().apply {
                    duration = 100
                }

                // enterLayout is handled as a ConstraintLayout here, and the cloned set changes
                // only the button's visibility.
                val set = ConstraintSet().apply {
                    clone(parent)
                    setVisibility(button.id, if (visible) View.VISIBLE else View.GONE)
                }

                // beginDelayedTransition must come before applyTo so the layout change is captured
                // and animated over 100 ms; in the other order the change would be instant.
                TransitionManager.beginDelayedTransition(parent, move)
                set.applyTo(parent)
                return
            }

            button.isVisible = visible
        }
    }

    private fun setAttachMode(enabled: Boolean) {
        if (attachMode == enabled) return
        attachMode = enabled
        binding.attachments.visibility = if (attachMode) View.VISIBLE else View.GONE
    }

    /**
     * True when the field holds any text or attachment mode is on.
     */
    private val canSend get() = !binding.editText.text.isNullOrEmpty() || attachMode

    /**
     * Text length seen at the previous change, used to tell growth from deletion.
     */
    private var currentLength = 0
    /**
     * Time of the last onTyping report in epoch milliseconds; 0 lets the first growth report.
     */
    private var lastTypingTime = 0L

    /**
     * Toggles the reply panel and calls showKeyboard on the editor when showing it; a call
     * matching the panel's current visibility does nothing.
     */
    fun setKeyboardPanelVisible(visible: Boolean) {
        with(binding) {
            if (visible && replyLayout.visibility == View.VISIBLE) return
            if (!visible && replyLayout.visibility == View.GONE) return
            if (visible) editText.showKeyboard()
            replyLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setText(text: String) {
        // Goes through the text watcher, so it updates the send button and can raise onTyping when
        // the new text is longer.
        binding.editText.setText(text)
    }

    fun setReplyToMessageMode(enabled: Boolean) {
        if (replyToMessageMode == enabled) return
        replyToMessageMode = enabled
        // The reply panel shows only when this mode is on and pending, blocked and no-plus are all
        // off.
        setKeyboardPanelVisible(!pendingAcceptanceMode && !blockedMode && !noPlusMode && enabled)
    }

    fun setBlockedData(text: String?) {
        binding.blockText.text = text
    }

    fun setBlockedMode(enabled: Boolean) {
        // An unchanged value returns before any animation or panel update.
        if (blockedMode == enabled) return
        blockedMode = enabled
        with(binding) {
            if (enabled && blockText.visibility != View.VISIBLE ||
                !enabled && blockText.visibility != View.GONE
            ) {
                // Same fade pattern as the reply button: on enable the view becomes visible at
                // alpha 0 on start; on disable it is gone at the end with alpha restored.
                ObjectAnimator.ofFloat(blockText, View.ALPHA, if (enabled) 0.0f else 1.0f, if (enabled) 1.0f else 0.0f)
                    .apply {
                        duration = 150
                        interpolator = LinearOutSlowInInterpolator()
                        doOnStart {
                            if (enabled) {
                                blockText.alpha = 0.0f
                                blockText.visibility = View.VISIBLE
                            }
                        }
                        doOnEnd {
                            if (!enabled) {
                                blockText.alpha = 1.0f
                                blockText.visibility = View.GONE
                            }
                        }
                    }.start()
            }
        }
        // Recomputed after the flag changes, so entering blocked mode hides the reply panel and
        // leaving it can show the panel again.
        setKeyboardPanelVisible(!pendingAcceptanceMode && !blockedMode && !noPlusMode && replyToMessageMode)
    }

    fun setNoPlusMode(enabled: Boolean) {
        if (noPlusMode == enabled) return
        noPlusMode = enabled
        with(binding) {
            if (enabled && noPlusLayout.visibility != View.VISIBLE ||
                !enabled && noPlusLayout.visibility != View.GONE
            ) {
                ObjectAnimator.ofFloat(noPlusLayout, View.ALPHA, if (enabled) 0.0f else 1.0f, if (enabled) 1.0f else 0.0f)
                    .apply {
                        duration = 150
                        interpolator = LinearOutSlowInInterpolator()
                        doOnStart {
                            if (enabled) {
                                noPlusLayout.alpha = 0.0f
                                noPlusLayout.visibility = View.VISIBLE
                            }
                        }
                        doOnEnd {
                            if (!enabled) {
                                noPlusLayout.alpha = 1.0f
                                noPlusLayout.visibility = View.GONE
                            }
                        }
                    }.start()
            }
        }
        // As in blocked mode, no-plus mode suppresses the reply panel while on.
        setKeyboardPanelVisible(!pendingAcceptanceMode && !blockedMode && !noPlusMode && replyToMessageMode)
    }

    fun setPendingAcceptanceMode(enabled: Boolean) {
        if (pendingAcceptanceMode == enabled) return
        pendingAcceptanceMode = enabled

        binding.run {
            if (enabled && actionsLayout.visibility != View.VISIBLE ||
                !enabled && actionsLayout.visibility != View.GONE
            ) {
                // Fades the actions overlay in or out with the same start and end handling as the
                // other overlays.
                ObjectAnimator.ofFloat(actionsLayout, View.ALPHA, if (enabled) 0.0f else 1.0f, if (enabled) 1.0f else 0.0f)
                    .apply {
                        duration = 150
                        interpolator = LinearOutSlowInInterpolator()
                        doOnStart {
                            if (enabled) {
                                actionsLayout.alpha = 0.0f
                                actionsLayout.visibility = View.VISIBLE
                            }
                        }
                        doOnEnd {
                            if (!enabled) {
                                actionsLayout.alpha = 1.0f
                                actionsLayout.visibility = View.GONE
                            }
                        }
                    }.start()
            }
        }
        setKeyboardPanelVisible(!pendingAcceptanceMode && !blockedMode && !noPlusMode && replyToMessageMode)

        // Disabling this mode leaves the last applied flags, and so the current buttons, in place.
        if (pendingAcceptanceMode) {
            // Reply and spam buttons
            setActionMenuItems(10)
        }
    }

    /**
     * Receiver for this view's events; while listener is null, every click and typing event from
     * this view is dropped.
     */
    interface Listener {
        fun onReplyCancelClick()
        fun onAttachClick()
        fun onPlusClick()
        fun onSendClick()
        fun onEmojiClick()

        /**
         * Called by both the reply and forward buttons with a non-null author name and draft, each
         * empty when missing.
         */
        fun onReplyRequested(authorName: String, text: String)
        fun onTyping()

        fun onBlockedTextClick(text: String)
    }
}
