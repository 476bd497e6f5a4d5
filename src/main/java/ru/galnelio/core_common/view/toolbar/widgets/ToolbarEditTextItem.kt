/*
 * Toolbar item holding an edit field, placed by default in the middle group, where SimpleToolbar
 * stretches it between the side items. Every text change and the keyboard Done action are
 * forwarded to the callbacks in Data. Data declares no id of its own, so itemData.id comes from
 * ToolbarData. createView returns the edit field and keeps its binding.
 */
package ru.galnelio.core_common.view.toolbar.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import ru.galnelio.core_common.databinding.WidgetToolbarEdittextBinding
import ru.galnelio.core_utils.text.Text

class ToolbarEditTextItem(
    data: ToolbarEditTextItem.Data
) : ToolbarItem<WidgetToolbarEdittextBinding>(data) {

    val itemData = data

    data class Data(
        val hintText: Text.Resource,
        val onTextChanged: (String) -> Unit,
        val onActionSubmitted: () -> Unit,
        override val position: Position = Position.MIDDLE,
        val isEnabledDefault: Boolean = true
    ) : ToolbarData(position)

    override fun createView(inflater: LayoutInflater) =
        WidgetToolbarEdittextBinding.inflate(
            inflater,
            null,
            false
        ).also {
            with(it.editText) {
                id = itemData.id
                // hintText is typed as a resource, so it is resolved through the inflater's
                // context resources.
                hint = itemData.hintText.resolve(inflater.context.resources)
                isEnabled = itemData.isEnabledDefault
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // A null sequence is reported as an empty string. TextWatcher also fires
                        // for programmatic setText, so the callback sees those changes too.
                        itemData.onTextChanged(s?.toString() ?: "")
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                // Only IME_ACTION_DONE is consumed by returning true; any other action returns
                // false, so the default editor handling still runs.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        itemData.onActionSubmitted()
                        true
                    } else {
                        false
                    }
                }
                binding = it
            }
        }.editText
}
