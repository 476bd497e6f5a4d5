/*
 * Provides a plain text element for a CustomSnackbar. createView inflates the text layout and
 * shows the Text resolved against the context resources.
 */
package ru.galnelio.core_common.view.snackbar.items

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.galnelio.core_common.databinding.WidgetSnackbarTextBinding
import ru.galnelio.core_common.view.snackbar.CustomSnackbar
import ru.galnelio.core_utils.text.Text

class SnackbarTextElement(
    data: Data,
) : SnackbarElement<SnackbarTextElement.Data>(data) {
    data class Data(
        val text: Text,
        override val position: Position,
    ) : SnackbarElement.Data(position) {
        /**
         * This shorthand places the text in the MIDDLE position.
         */
        constructor(text: Text) : this(text, Position.MIDDLE)
    }

    override fun createView(snackbar: CustomSnackbar, context: Context): FrameLayout {
        val binding = WidgetSnackbarTextBinding.inflate(LayoutInflater.from(context))
        binding.textView.text = data.text.resolve(context.resources)
        return binding.root
    }
}
