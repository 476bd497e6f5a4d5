/*
 * Wraps a Compose mention text field in a FrameLayout so it can be used from the classic View
 * system. setText turns mention tags into display markup, records each tag under its display name
 * in mentionMap, and writes the result into textFieldState. A snapshotFlow collector watches
 * textFieldState and publishes the text with known mentions turned back into tags on textFlow. The
 * setters change Compose state so the field recomposes, and events from the field and from a tap
 * on the disabled field reach the single Listener.
 */
package ru.galnelio.osnova.view.widget.comment

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.osnova.view.widget.comment.model.MentionTextMatch

class MentionEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks from the field: onMentionSelected on a mention trigger, onCancel when the mention
     * is hidden, onSuggestionsChanged with detected links, and onDismiss on a tap while input is
     * disabled.
     */
    interface Listener {
        fun onSuggestionsChanged(suggestions: List<String>)
        fun onCancel()
        fun onMentionSelected(match: MentionTextMatch)
        fun onDismiss()
    }

    /**
     * These properties are Compose state, so changing them through the setters recomposes
     * ComposeContent.
     */
    private var inputEnabled by mutableStateOf(true)
    private var hintText by mutableStateOf<String?>(context.getString(R.string.comments_add_action_comment))
    private var maxHeightDp by mutableIntStateOf(360)
    private var padding by mutableStateOf(PaddingValues(top = 13.dp))
    /**
     * Written by onLineCountChanged; it is a plain field, so reading it does not subscribe to
     * changes.
     */
    var lineCount = 1
        private set

    val textFieldState = TextFieldState()
    /**
     * Starts empty and is written only by the collector in init, so it can hold a stale value
     * until the first snapshot is collected.
     */
    private val mutableTextFlow = MutableStateFlow("")
    val textFlow = mutableTextFlow.asStateFlow()

    private var listener: Listener? = null

    // Mention tags by the text they are shown with
    private val mentionMap = mutableMapOf<String, String>()

    init {
        val composeView = ComposeView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The composition is disposed when the lifecycle of the view tree is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        this.addView(composeView)
        composeView.setContent {
            // Keeps textFlow in sync with the edited text, turning shown mentions back into their tags
            LaunchedEffect(Unit) {
                snapshotFlow { textFieldState.text }
                    .collect { nextText ->
                        val builder = StringBuilder(nextText)
                        // Match positions come from the unmodified text, so offset holds how far
                        // earlier replacements have shifted the builder; a 5-character shown name
                        // replaced by a 20-character tag shifts later matches by +15.
                        var offset = 0
                        CommentInputConst
                            .findMentions(text = nextText.toString())
                            .filter { match -> mentionMap.containsKey(match.text) }
                            .forEach { match ->
                                val tag = mentionMap.getValue(match.text)
                                builder.replace(match.start + offset, match.end + offset, tag)
                                offset += tag.length - (match.end - match.start)
                            }
                        mutableTextFlow.value = builder.toString()
                    }
            }
            ComposeContent()
        }
    }

    @Composable
    private fun ComposeContent() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            MentionEditText(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .heightIn(max = maxHeightDp.dp)
                    .padding(padding),
                textFieldState = textFieldState,
                enabled = inputEnabled,
                placeholder = hintText.orEmpty(),
                onLineCountChanged = { count -> lineCount = count },
                onMentionTrigger = { match -> listener?.onMentionSelected(match) },
                onHideMention = { listener?.onCancel() },
                onLinksDetected = { links -> listener?.onSuggestionsChanged(links) }
            )

            // The transparent overlay covers the whole field through matchParentSize, taking taps
            // that the disabled field would ignore and reporting them as onDismiss.
            if (!inputEnabled) {
                Box(
                    modifier = Modifier
                        .noRippleClickable { listener?.onDismiss() }
                        .matchParentSize()
                )
            }
        }
    }

    fun setHint(text: String?) {
        hintText = text
    }

    fun setInputActive(isActive: Boolean) {
        inputEnabled = isActive
    }

    fun setPaddingBottom(padding: Int) {
        // Top padding stays at the same 13dp as the default, and the bottom value is read as dp,
        // not pixels.
        this.padding = PaddingValues(top = 13.dp, bottom = padding.dp)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setMaxHeight(maxHeight: Int) {
        // The value is read as dp and caps the field's height, with the default at 360.
        maxHeightDp = maxHeight
    }

    fun setText(text: String?) {
        val nextText = if (text != null) {
            val builder = StringBuilder(text)
            var offset = 0
            CommentInputConst.MENTION_TAG_REGEX.findAll(text)
                .filter { matchResult ->
                    if (matchResult.groupValues.size < 4) return@filter false
                    return@filter true
                }
                .map { matchResult ->
                    val displayName = matchResult.groupValues[2].ifEmpty { "id${matchResult.groupValues[1]}" }
                    // Two tags with the same display name share one key, so the later tag wins
                    // when text is turned back into tags.
                    mentionMap[displayName] = matchResult.value
                    MentionTextMatch(
                        text = CommentInputConst.buildMentionMarkup(matchResult.groupValues[1].toLong(), displayName),
                        start = matchResult.range.first,
                        end = matchResult.range.last + 1
                    )
                }
                .forEach { occurrence ->
                    builder.replace(occurrence.start + offset, occurrence.end + offset, occurrence.text)
                    // A 20-character tag replaced by the 7-character markup of a 5-character name
                    // gives an offset of -13 for every later match.
                    offset += occurrence.text.length - (occurrence.end - occurrence.start)
                }
            builder.toString()
        } else ""

        // Replacing the whole content changes textFieldState.text, which makes the collector in
        // init recompute textFlow from the new text.
        textFieldState.edit {
            replace(0, length, nextText)
            placeCursorAtEnd()
        }
    }
}
