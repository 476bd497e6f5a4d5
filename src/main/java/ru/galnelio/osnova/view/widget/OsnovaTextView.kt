/*
 * Renders markdown as styled, clickable text. setMarkdownText unescapes the input, rewrites
 * mention syntax, builds spans with a MarkdownTextParser, sets the result, swaps URL spans for
 * non-underlined ones and installs click listeners. applyQuoteSpans can then turn quote markers
 * into QuoteSpans. A BetterLinkMovementMethodCustom records the span under each touch, and
 * onTouchEvent uses it to consume only touches on links or on selectable text, so other touches
 * reach the parent. Text size and line height are recorded when set, so mention tags built later
 * can match them.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import java.util.regex.Pattern
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.openExternalLink
import ru.galnelio.osnova.spans.UrlNoUnderlineSpan
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.util.markdown.BetterLinkMovementMethod
import ru.galnelio.osnova.util.markdown.MarkdownTag
import ru.galnelio.osnova.util.markdown.MarkdownTextParser
import ru.galnelio.osnova.util.markdown.spans.QuoteSpan
import ru.galnelio.osnova.util.markdown.tags.BackgroundColorTag
import ru.galnelio.osnova.util.markdown.tags.BoldItalicTag
import ru.galnelio.osnova.util.markdown.tags.BoldTag
import ru.galnelio.osnova.util.markdown.tags.EmailTag
import ru.galnelio.osnova.util.markdown.tags.HashTag
import ru.galnelio.osnova.util.markdown.tags.ItalicTag
import ru.galnelio.osnova.util.markdown.tags.HtmlLinkTag
import ru.galnelio.osnova.util.markdown.tags.LinkTag
import ru.galnelio.osnova.util.markdown.tags.MentionTag
import ru.galnelio.osnova.util.markdown.tags.WebLinkTag
import ru.galnelio.osnova.view.activity.AppLinksActivity
import timber.log.Timber

open class OsnovaTextView(context: Context, attrs: AttributeSet? = null) : MaterialTextView(context, attrs) {
  /**
   * Mirrors setNativeSelectable. While it is true, onTouchEvent also consumes touches the base
   * class handled.
   */
  private var nativeSelectable = false
  /**
   * Only setMarkdownTags sets this. While it is false, setMarkdownText rebuilds the default tag
   * set on every call.
   */
  private var markdownTagsSet = false
  private var markdownParser: MarkdownTextParser? = null
  private var linkMovementMethod: BetterLinkMovementMethodCustom? = null
  /**
   * When set, it is passed to ContextCompat.getColor in place of the default link color resource
   * for the default tags.
   */
  private var markdownLinkColor: Int? = null
  /**
   * Holds the last value given to setTextSize, in the caller's unit. It is passed with lineHeight
   * to MentionTag.
   */
  private var textSize: Float = 0f
  private var lineHeight: Int = 0
  var markdownTagClickListener: MarkdownTagClickListener? = null
  var markdownDelegateClickListener: MarkdownDelegateClickListener? = null

  init {
    setLinkTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryLink))
    markdownParser = MarkdownTextParser.get(context)
    // Created here but installed only when setMarkdownText is called with isClickable true. Until
    // then its pressedSpan stays null.
    linkMovementMethod = BetterLinkMovementMethodCustom()
  }

  /**
   * Copies the current text, replaces each URLSpan with a UrlNoUnderlineSpan over the same range
   * and URL, then sets the copy back. It must therefore run after the text is set.
   */
  private fun replaceUrlSpans() {
    // We are using non-underlined url spans
    val spannable = SpannableString(text)
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (urlSpan in spans) {
      val start = spannable.getSpanStart(urlSpan)
      val end = spannable.getSpanEnd(urlSpan)
      spannable.removeSpan(urlSpan)
      spannable.setSpan(UrlNoUnderlineSpan(urlSpan.url), start, end, 0)
    }
    text = spannable
  }

  /**
   * Null input returns early and leaves the current text unchanged. Steps run in order: unescape,
   * rewrite mentions, configure tags, parse, set text, install the movement method, restyle URL
   * spans, then replace both listeners.
   */
  fun setMarkdownText(fullText: CharSequence?, isClickable: Boolean) {
    if (fullText == null) {
      return
    }

    var text = fullText.toString()
    text = text.replace("&lt;", "<")
    text = text.replace("&gt;", ">")
    // The double-backslash form is replaced first; otherwise its second backslash and the star
    // would become ✱ and leave a stray backslash. Escaped stars and brackets become lookalike
    // characters, so they stay visible after every backslash is removed below.
    text = text.replace("\\\\*", "✱")
    text = text.replace("\\*", "✱")
    text = text.replace("\\[", "［")
    text = text.replace("\\]", "］")
    // Обрабатываем обратные слеши
    text = text.replace("\\\\", "")
    text = text.replace("\\", "")
    // Возвращаем обратный слеш в ¯\_(ツ)_/¯
    text = text.replace("¯_(ツ)_/¯", "¯\\_(ツ)_/¯")

    // Поддержка ссылок вида [@id|имя]
    val p = Pattern.compile("\\[\\@[1-9]\\d*\\|(.+?)\\]")
    val m = p.matcher(text)
    // Example: [@123|Name] gives inner "[@123|Name]", pipeIndex 5 and compareStr "|Name]". Every
    // occurrence of compareStr is replaced, so the text reads [@123|@Name].
    while (m.find()) {
      if (m.groupCount() >= 1) {
        val inner = m.group()
        val innerText = m.group(1)
        val pipeIndex = inner.indexOf("|")
        val compareStr = inner.substring(pipeIndex, inner.length)
        text = text.replace(compareStr, "|@$innerText]")
      }
    }

    if (!markdownTagsSet && markdownParser != null) {
      // Default tag set, in this order, handed to the parser. Every colored tag except the
      // background one uses markdownLinkColor when it is present.
      val tags = arrayOfNulls<MarkdownTag>(10)
      tags[0] = BoldItalicTag()
      tags[1] = BoldTag()
      tags[2] = ItalicTag()
      tags[3] = LinkTag(ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink))
      tags[4] = HtmlLinkTag(ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink))
      tags[5] = HashTag(ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink))
      tags[6] = BackgroundColorTag(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextMarked))
      tags[7] = MentionTag(context, ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink), textSize, lineHeight)
      tags[8] = EmailTag(ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink))
      tags[9] = WebLinkTag(ContextCompat.getColor(context, markdownLinkColor ?: R.color.osnova_theme_skins_TextPrimaryLink))
      markdownParser?.setTags(tags)
    }

    // Without a parser, processedText is null and the view shows empty text.
    val processedText = markdownParser?.let { markdownParser ->
      markdownParser.setSource(text)
      markdownParser.build()
    }
    setText(processedText, TextView.BufferType.NORMAL)
    // Passing false leaves any movement method installed by an earlier call in place.
    if (isClickable) {
      setMovementMethod(linkMovementMethod)
    }

    replaceUrlSpans()

    // Replaced on every call, so a listener assigned from outside lasts only until the next
    // setMarkdownText.
    markdownTagClickListener = object : MarkdownTagClickListener {
      override fun onMentionClick(value: String?) {
        if (value != null) {
          AppLinksActivity.startLink(context, value)
        }
      }

      override fun onHashtagClick(value: String?) {
        if (value != null) {
          AppLinksActivity.openHashtag(context, value)
        }
      }

      override fun onWebLinkClick(value: String?) {
        if (value != null) {
          context.openExternalLink(value)
        }
      }

      override fun onEntryClick(value: String?) {
        if (value != null) {
          // value must be a decimal integer string; anything else makes toInt throw
          // NumberFormatException.
          AppLinksActivity.openSubsite(context, value.toInt())
        }
      }
    }

    // Short clicks go to markdownDelegateClickListener, always as LinkType.WebUrl, and are
    // consumed even when no delegate is set. Long clicks open the URL through AppLinksActivity.
    linkMovementMethod?.onLinkClickListener = object : BetterLinkMovementMethod.OnLinkClickListener {
      override fun onLinkLongClick(url: String): Boolean {
        AppLinksActivity.startLink(context, url)
        return true
      }

      override fun onLinkClick(url: String): Boolean {
        markdownDelegateClickListener?.onLinkClick(url, LinkType.WebUrl)
        return true
      }
    }
  }

  /**
   * For each RegExHelper.pattern match, puts a QuoteSpan over the match minus its first character,
   * then deletes that character. offset subtracts one per earlier deletion. Example: matches at
   * 0..5 and 10..15 give a span at 1..5 and a deletion at 0, then a span at 10..14 and a deletion
   * at 9. On any exception the error is logged and the text stays unchanged.
   */
  fun applyQuoteSpans() {
    try {
      var offset = 0
      val spannable = SpannableStringBuilder(text)
      val matcher = RegExHelper.pattern.matcher(spannable)
      while (matcher.find()) {
        val start = matcher.start() - offset
        val end = matcher.end() - offset
        offset += 1
        spannable.setSpan(QuoteSpan(context), start + 1, end, 0)
        spannable.delete(start, start + 1)
      }
      text = spannable
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  /**
   * Takes effect only on the next setMarkdownText that builds the default tags.
   */
  fun setMarkdownLinkColor(color: Int) {
    markdownLinkColor = color
  }

  /**
   * Marks the tags as custom, so setMarkdownText stops replacing them with the defaults.
   */
  fun setMarkdownTags(tags: Array<MarkdownTag>) {
    markdownTagsSet = true
    markdownParser?.setTags(tags)
  }

  fun setNativeSelectable(enabled: Boolean) {
    nativeSelectable = enabled
    setTextIsSelectable(enabled)
  }

  /**
   * Stores size as given, without unit conversion, for MentionTag. The base class still applies
   * the unit.
   */
  override fun setTextSize(unit: Int, size: Float) {
    super.setTextSize(unit, size)
    textSize = size
  }

  override fun setLineHeight(lineHeight: Int) {
    super.setLineHeight(lineHeight)

    this.lineHeight = lineHeight
  }

  /**
   * Every scroll request, including those from the movement method, is ignored, so the text stays
   * at its origin.
   */
  override fun scrollTo(x: Int, y: Int) {
    /* disable scroll */
  }

  /**
   * Returns true only when the touch is on a clickable span or, with native selection on, when the
   * base class handled it. Otherwise it returns false so parents get the touch. Exceptions from
   * the base handler count as unhandled.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val touchedView = try {
      super.onTouchEvent(event)
    } catch (ignored: Exception) {
      false
    }
    return linkMovementMethod?.pressedSpan != null || (nativeSelectable && touchedView)
  }

  /**
   * Kind of link passed to MarkdownDelegateClickListener. The listener set by setMarkdownText
   * reports only WebUrl.
   */
  sealed class LinkType {
    object WebUrl : LinkType()
    object Email : LinkType()
    object Hashtag : LinkType()
    object Mention : LinkType()
    object Anchor : LinkType()
  }

  interface MarkdownTagClickListener {
    fun onMentionClick(value: String?)
    fun onHashtagClick(value: String?)
    fun onWebLinkClick(value: String?)
    fun onEntryClick(value: String?)
  }

  interface MarkdownDelegateClickListener {
    fun onLinkClick(url: String, linkType: LinkType)
  }

  /**
   * Records the clickable span under each touch before normal handling, so
   * OsnovaTextView.onTouchEvent can tell whether a link was hit. The value stays until the next
   * touch event.
   */
  private class BetterLinkMovementMethodCustom : BetterLinkMovementMethod() {
    private var _pressedSpan: ClickableSpan? = null

    val pressedSpan get() = _pressedSpan

    override fun onTouchEvent(view: TextView, text: Spannable, event: MotionEvent): Boolean {
      _pressedSpan = findClickableSpan(view, text, event)
      return super.onTouchEvent(view, text, event)
    }
  }
}
