package ru.galnelio.osnova.view.widget.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import messages.ChatToolbarActionClickListener
import messages.ChatToolbarToggleClickListener
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetChatToolbarV2Binding

/**
 * The chat's toolbar: back, avatar, name with last seen or typing, and the mute mark; while
 * messages are selected, the actions on them instead.
 */
class ChatToolbarV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class Action { REPLY, PIN, REMOVE, COPY, FORWARD, RESEND, BACK, SHARE, CLOSE }

    /**
     * The toolbar's clicks arrive under the first five names; the default bodies pass them on to
     * the names a chat screen answers to.
     */
    interface Listener {
        fun onActionClick(action: Action) = onActionIconClick(action)
        fun onMenuClick() = onMoreClick()
        fun onOpenClick() = onTitleClick()
        fun onNavigationClick() = onDismissClick()
        fun onCloseClick() {}
        fun onActionIconClick(action: Action) {}
        fun onMoreClick() {}
        fun onTitleClick() {}
        fun onDismissClick() {}
    }

    @JvmField
    var listener: Listener? = null

    val binding = WidgetChatToolbarV2Binding.inflate(LayoutInflater.from(context), this, true)

    private val hideTyping = Runnable { runDeferred(this) }

    init {
        with(binding) {
            listOf(replyIcon, pinIcon, removeIcon, copyIcon, forwardIcon).forEachIndexed { action, icon ->
                icon.setOnClickListener(ChatToolbarActionClickListener(this@ChatToolbarV2, action))
            }
            avatar.setOnClickListener(ChatToolbarToggleClickListener(this@ChatToolbarV2, true))
            userView.setOnClickListener(ChatToolbarActionClickListener(this@ChatToolbarV2, 5))
            toolbarTypingText.setText(R.string.messenger_typing)
        }
        setState(false, false)
        setTyping(false)
    }

    /**
     * [selecting] swaps the chat header for the actions on the selected messages; reply and pin
     * take one message, so they show only when [single].
     */
    fun setState(selecting: Boolean, single: Boolean) {
        with(binding) {
            actionsView.isVisible = selecting
            avatar.isVisible = !selecting
            userView.isVisible = !selecting
            replyIcon.isVisible = selecting && single
            pinIcon.isVisible = selecting && single
            listOf(removeIcon, copyIcon, forwardIcon).forEach { it.isVisible = selecting }
            navigationIcon.setImageResource(if (selecting) R.drawable.osnova_theme_ic_close else R.drawable.osnova_theme_ic_back)
            // Back leaves the chat; while selecting, the cross drops the selection.
            navigationIcon.setOnClickListener(
                if (selecting) ChatToolbarActionClickListener(this@ChatToolbarV2, -1)
                else ChatToolbarToggleClickListener(this@ChatToolbarV2, false)
            )
        }
    }

    fun setName(name: String) {
        binding.toolbarName.text = name
    }

    fun setLastSeen(text: CharSequence?) {
        binding.toolbarSubtitle.text = text
    }

    fun setMuted(muted: Boolean) {
        binding.iconMute.isVisible = muted
    }

    /** The typing line stands in for the last-seen line. */
    fun setTyping(typing: Boolean) {
        binding.toolbarTypingText.isVisible = typing
        binding.toolbarSubtitle.isInvisible = typing
    }

    /**
     * A typing event at [time] (ms): typing shows until [TYPING_TIMEOUT] after it, unless a newer
     * event moves that on.
     */
    fun setTypingStatus(time: Long) {
        setTyping(true)
        removeCallbacks(hideTyping)
        postDelayed(hideTyping, (time + TYPING_TIMEOUT - System.currentTimeMillis()).coerceAtLeast(0))
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideTyping)
        super.onDetachedFromWindow()
    }

    companion object {
        const val TYPING_TIMEOUT = 5_000L

        /** Runs when a typing event has timed out. */
        fun runDeferred(toolbar: ChatToolbarV2) {
            toolbar.setTyping(false)
        }
    }
}
