package ru.galnelio.osnova.view.widget.comment.transformation

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class MaxLengthInputTransformation(
    val maxLength: Int
): InputTransformation {

    init {
        // A negative limit is rejected at construction.
        require(maxLength >= 0) { "maxLength must be at least zero" }
    }

    override fun TextFieldBuffer.transformInput() {
        // Only restrict input if the text is increasing. This allows apps to change or restore
        // text to something over the max length, but still allow the user to reduce that text.
        val oldLength = originalText.length
        val newLength = asCharSequence().length
        // Only growing edits past the limit are undone, so over-long text can still shrink. With
        // max 10 and old length 12, a new length of 11 is kept but 13 is reverted. With old length
        // 8, a new length of 12 is reverted.
        if (asCharSequence().toString() != originalText.toString()
            && newLength > maxLength
            && (oldLength < maxLength || newLength >= oldLength)
        ) {
            revertAllChanges()
        }
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        // Reports the limit to accessibility services.
        this[SemanticsProperties.MaxTextLength] = maxLength
    }

    override fun toString(): String {
        return "MaxLengthInputTransformation($maxLength)"
    }
}
