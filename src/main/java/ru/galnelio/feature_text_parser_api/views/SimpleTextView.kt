/*
 * Shows HTML as styled text, with optional link handling, using an injected parser and movement
 * method factory. renderText first sets selectability, then installs a new link movement method or
 * none, and only then has the parser put the parsed text into this view. applyStyleToSpans later
 * restyles the restyleable spans already in the text. onTouchEvent asks the movement method
 * whether the touch hit a link, and uses the answer to decide whether the view consumes the event.
 */
package ru.galnelio.feature_text_parser_api.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import javax.inject.Inject
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.feature_text_parser_api.movementMethod.BetterMovementMethod
import ru.galnelio.feature_text_parser_api.movementMethod.MovementMethodFactory
import ru.galnelio.feature_text_parser_api.span.MutableStyledSpan

class SimpleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SimpleTextView(context, attrs, defStyleAttr) {

    /**
     * renderText reads this field and movementMethodFactory, so both must be injected before it
     * runs; reading an unset lateinit property throws.
     */
    @Inject lateinit var textParser: TextParser
    @Inject lateinit var movementMethodFactory: MovementMethodFactory

    /**
     * Resolved once from the view's context at construction, then given as the highlight colour to
     * every movement method this view creates.
     */
    private val linkColor = ContextCompat.getColor(
        context,
        R.color.osnova_theme_skins_TextPrimaryLinkBackground
    )

    fun renderText(
        html: String?,
        linksEnabled: Boolean,
        textSelectable: Boolean = false,
        hyperlinkLongClickListener: OnHyperlinkLongClickListener? = null,
        anchorClickListener: OnAnchorClickListener? = null
    ) {
        // TextView.setTextIsSelectable also replaces the movement method, so the assignment below
        // must come after it or it would be overwritten.
        setTextIsSelectable(textSelectable)
        movementMethod = when {
            linksEnabled -> movementMethodFactory.createMovementMethod(linkColor).apply {
                // The URL goes through Hyperlink.fromUrl, and only results that are
                // Hyperlink.Anchor reach anchorClickListener.
                setOnLinkClickListener { _, url ->
                    val anchor = Hyperlink.fromUrl(url) as? Hyperlink.Anchor
                    anchor?.let { anchorClickListener?.onAnchorClicked(it) }
                    // Other links, or anchors without a listener, return false, so the click is
                    // reported as not handled and goes to the link's span.
                    anchor != null && anchorClickListener != null
                }
                // Unlike clicks, long presses pass on every link kind, not only anchors; the press
                // counts as handled whenever a listener is set.
                setOnLinkLongClickListener { _, url ->
                    hyperlinkLongClickListener?.onHyperlinkLongClick(Hyperlink.fromUrl(url))
                    hyperlinkLongClickListener != null
                }
            }
            else -> null
        }
        // A null html is shown as empty text.
        textParser.setParsedText(this, html.orEmpty())
    }

    /**
     * renderText as the app's rich texts use it: [loadImages] turns link handling on, [animateGif]
     * text selection. [onClick] runs on a tap outside links; anchor links go to [onQuote].
     */
    fun renderTextWithDefaults(
        text: String?,
        loadImages: Boolean,
        animateGif: Boolean = false,
        onClick: (() -> Unit)? = null,
        onQuote: ((String) -> Unit)? = null
    ) {
        // loadImages becomes linksEnabled and animateGif becomes textSelectable. No long-click
        // listener is passed, so long presses on links are reported as not handled.
        renderText(text, loadImages, animateGif, anchorClickListener = onQuote?.let { quote ->
            object : OnAnchorClickListener {
                override fun onAnchorClicked(anchor: Hyperlink.Anchor) = quote(anchor.url)
            }
        })
        // A null onClick leaves any click listener set earlier in place.
        onClick?.let { click -> setOnClickListener { click() } }
    }

    fun applyStyleToSpans(style: Int) {
        // Text that is not Spannable has no spans to restyle, so nothing is changed or redrawn.
        val spannable = (text as? Spannable) ?: return

        spannable
            .getSpans(0, spannable.length, MutableStyledSpan::class.java)
            .forEach { it.applyStyle(style) }

        // Changing a span's own fields does not redraw the view, so a redraw is requested here.
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super.onTouchEvent always runs, so the movement method sees the event; if it throws, the
        // event counts as not handled. The result is true when the movement method's last span
        // lookup found a link, or when the text is selectable and super handled the event. A tap
        // on plain text in a non-selectable view returns false.
        return (runCatching {
            super.onTouchEvent(event)
        }.getOrNull() == true).let {
            (movementMethod as? BetterMovementMethod)?.hasActiveLink() == true || (isTextSelectable && it)
        }
    }
}
