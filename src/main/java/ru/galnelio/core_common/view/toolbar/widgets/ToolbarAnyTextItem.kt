/*
 * Toolbar item that shows resolvable Text in an inflated text view. Data holds the text, position,
 * default enabled state, horizontal padding and view id. createView applies all of these, stores
 * the binding and returns the text view itself.
 */
package ru.galnelio.core_common.view.toolbar.widgets

import android.view.LayoutInflater
import android.view.View
import ru.galnelio.core_common.databinding.WidgetToolbarTextBinding
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

class ToolbarAnyTextItem(
    data: Data
) : ToolbarItem<WidgetToolbarTextBinding>(data) {
    private val itemData = data

    companion object;

    data class Data(
        val text: Text,
        override val position: Position,
        val isEnabledDefault: Boolean,
        val paddingHorizontalDp: Int,
        override val id: Int
    ) : ToolbarData(position) {
        /**
         * Defaults to enabled, 4dp padding and a freshly generated id, so two Data built this way
         * never share an id; copyWithText keeps the existing one.
         */
        constructor(
            text: Text,
            position: Position
        ) : this(
            text = text,
            position = position,
            isEnabledDefault = true,
            paddingHorizontalDp = 4,
            id = View.generateViewId()
        )


        /**
         * Copy all values with changed text
         */
        fun copyWithText(text: Text) = copy(text = text)
    }

    /**
     * Returns textView rather than the binding root; the id set on it is what SimpleToolbar's
     * constraints target.
     */
    override fun createView(inflater: LayoutInflater) = WidgetToolbarTextBinding.inflate(
        inflater,
        null,
        false
    ).also { widgetBinding ->
        with(widgetBinding.textView) {
            id = itemData.id
            text = itemData.text.resolve(resources)
            val paddingHorizontal = dpToPxIntSystem(itemData.paddingHorizontalDp)
            // Padding is applied as 3dp at the bottom and none on top, with the same horizontal
            // padding on both sides.
            setPadding(paddingHorizontal, dpToPxIntSystem(0), paddingHorizontal, dpToPxIntSystem(3))
            isEnabled = itemData.isEnabledDefault
            binding = widgetBinding
        }
    }.textView
}
