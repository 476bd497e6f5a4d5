package ru.galnelio.core_common.view.toolbar.widgets

import android.view.LayoutInflater
import androidx.annotation.StringRes
import ru.galnelio.core_common.databinding.WidgetToolbarTextBinding
import ru.galnelio.core_utils.view.ktx.dpToPxInt

@Deprecated("")
class ToolbarTextItem(
    data: ToolbarTextItem.Data
) : ToolbarItem<WidgetToolbarTextBinding>(data) {

    companion object

    /**
     * Toolbar item data
     * @see [ToolbarItem.ToolbarData]
     * @param[textRes] String resource ID for text in toolbar item.
     * @param[paddingHorizontalDp] Horizontal padding applied on both sides of the text.
     * @param[isEnabledDefault] Text toolbar item is enabled or not by default.
     * @param[position] Position in toolbar relatively to the left, right or center.
     */

    data class Data(
        @StringRes val textRes: Int,
        override val position: Position,
        val paddingHorizontalDp: Int = 4,
        val isEnabledDefault: Boolean = true
    ) : ToolbarData(position)

    private val itemData: Data = data

    override fun createView(inflater: LayoutInflater) = WidgetToolbarTextBinding.inflate(
        inflater,
        null,
        false
    ).also { widgetBinding ->
        with(widgetBinding.textView) {
            // The view takes the item id, which the toolbar's constraints are keyed by.
            id = itemData.id
            // The text is resolved through the view's context each time the view is created.
            text = context.getText(itemData.textRes)
            // Horizontal padding comes from the data on both sides, with no top padding and 3 dp
            // at the bottom.
            setPadding(
                dpToPxInt(itemData.paddingHorizontalDp, context = context),
                dpToPxInt(0, context),
                dpToPxInt(itemData.paddingHorizontalDp, context = context),
                dpToPxInt(3, context)
            )
            isEnabled = itemData.isEnabledDefault
            binding = widgetBinding
        }
    }.textView
}
