/*
 * Supplies a button element for a CustomSnackbar. createView inflates the button layout and fills
 * in the text and text colour resolved from the context. A click anywhere on the container calls
 * the optional listener and, by default, dismisses the snackbar.
 */
package ru.galnelio.core_common.view.snackbar.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.galnelio.core_common.databinding.WidgetSnackbarButtonBinding
import ru.galnelio.core_common.view.snackbar.CustomSnackbar
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text

class SnackbarButtonElement(data: Data) : SnackbarElement<SnackbarButtonElement.Data>(data) {
    /**
     * By default the button sits on the right and dismisses on click. When listener is null, a
     * click only dismisses, or does nothing if onClickDismiss is false.
     */
    data class Data(
        val text: Text,
        val color: Color,
        val onClickDismiss: Boolean = true,
        val listener: ((View) -> Unit)? = null,
        override val position: SnackbarElement.Position = SnackbarElement.Position.RIGHT,
    ) : SnackbarElement.Data(position)

    override fun createView(snackbar: CustomSnackbar, context: Context): FrameLayout {
        val binding = WidgetSnackbarButtonBinding.inflate(LayoutInflater.from(context))
        binding.textView.text = data.text.resolve(context.resources)
        /**
         * The listener runs before dismissal, so it still sees the snackbar showing.
         */
        binding.buttonContainer.setOnClickListener {
            data.listener?.invoke(it)
            if (data.onClickDismiss) snackbar.dismiss()
        }
        binding.textView.setTextColor(data.color.resolve(context))
        return binding.root
    }
}
