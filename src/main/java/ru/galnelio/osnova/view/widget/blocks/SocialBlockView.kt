package ru.galnelio.osnova.view.widget.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.osnova.db.Embeds.DBBlockSocial
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.MediaPlayButtonClickListener

/**
 * Holds a tweet or a Telegram post, whichever setSocialType picks. Width, clickability and
 * listeners given before the type are handed to the block it creates.
 */
@SuppressLint("ViewConstructor")
class SocialBlockView(context: Context) : FrameLayout(context), Playable {

    enum class Type { TWEET, TELEGRAM }

    private var block: BlockView<BlockData<DBBlockSocial>>? = null
    private var displayWidth = 0
    private var elementsClickable = false
    private var mediaLongClickListener: MediaLongClickListener? = null
    private var onHyperlinkLongClickListener: OnHyperlinkLongClickListener? = null
    private var onAnchorClickListener: OnAnchorClickListener? = null
    private var markdownDelegateClickListener: OsnovaTextView.MarkdownDelegateClickListener? = null
    var mediaClickListener: MediaClickListener<View>? = null
        set(value) { field = value; applyListeners() }
    var mediaPlayButtonClickListener: MediaPlayButtonClickListener? = null
        set(value) { field = value; applyListeners() }

    /** Without it, taps go to this view as a whole, not to the links and media inside. */
    fun setElementsClickable(clickable: Boolean) {
        elementsClickable = clickable
    }

    fun setDisplayWidth(width: Int) {
        displayWidth = width
    }

    fun setSocialType(type: Type) {
        removeAllViews()
        block = when (type) {
            Type.TWEET -> TwitterBlockView(context, displayWidth)
            Type.TELEGRAM -> TelegramBlockView(context, displayWidth)
        }.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        applyListeners()
    }

    fun setMediaLongClickListener(listener: MediaLongClickListener?) {
        mediaLongClickListener = listener
        applyListeners()
    }

    fun setOnHyperlinkLongClickListener(listener: OnHyperlinkLongClickListener?) {
        onHyperlinkLongClickListener = listener
        applyListeners()
    }

    fun setOnAnchorClickListener(listener: OnAnchorClickListener?) {
        onAnchorClickListener = listener
        applyListeners()
    }

    fun setMarkdownDelegateClickListener(listener: OsnovaTextView.MarkdownDelegateClickListener?) {
        markdownDelegateClickListener = listener
        applyListeners()
    }

    fun setData(data: BlockData<DBBlockSocial>) {
        block?.setData(data)
    }

    private fun applyListeners() {
        block?.mediaLongClickListener = mediaLongClickListener
        block?.onHyperlinkLongClickListener = onHyperlinkLongClickListener
        block?.onAnchorClickListener = onAnchorClickListener
        block?.markdownDelegateClickListener = markdownDelegateClickListener
        block?.mediaClickListener = mediaClickListener
        block?.mediaPlayButtonClickListener = mediaPlayButtonClickListener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = !elementsClickable

    override fun startPlayback() {
        (block as? Playable)?.startPlayback()
    }

    override fun stopPlayback() {
        (block as? Playable)?.stopPlayback()
    }

    override val percentHeightOnScreen get() = (block as? Playable)?.percentHeightOnScreen

    override val playerCenterY get() = (block as? Playable)?.playerCenterY
}
