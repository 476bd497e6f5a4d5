/*
 * Hosts a single ComposeView inside a FrameLayout and renders an editorial note through
 * EditorialNoteContent. Each setContent call wraps the given AnnotatedString in an
 * EditorialNoteState and replaces the whole composition.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.AnnotatedString
import app.post.header.EditorialNoteContent
import ru.galnelio.feature_post.ui.component.EditorialNoteState

class EditorialNoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // The composition is disposed when the view leaves the window, or only when it is released
        // from the pool if it sits in a pooling container.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    init {
        addView(composeView)
    }

    /**
     * The state is built once per call, outside the composable, so the composition does not
     * rebuild it on recomposition.
     */
    fun setContent(editorialNote: AnnotatedString) {
        val state = EditorialNoteState(
            editorialNote = editorialNote
        )

        composeView.setContent {
            EditorialNoteContent(state = state)
        }
    }
}
