/*
 * Toolbar icon button with an optional icon tint, an optional loading indicator tint, and a
 * disabled look. createView inflates the layout and sets the id on the root. It then loads the
 * drawable, forwards debounced clicks to the optional listener and applies the tints. Finally it
 * stores the binding and applies the default enabled state. setEnabledState and setLoading act
 * only through the stored binding, so before createView they change nothing on screen.
 */
package ru.galnelio.core_common.view.toolbar.widgets

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.galnelio.core_common.databinding.WidgetToolbarIconBinding
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener

class ToolbarIconItem(
    data: Data
) : ToolbarItem<WidgetToolbarIconBinding>(data) {

    private val itemData = data

    private var loading = false

    data class Data(
        @DrawableRes val res: Int,
        val buttonIconColor: Color? = null,
        var loadingIndeterminatorColor: Color? = null,
        override val position: Position,
        val isEnabledDefault: Boolean = true,
        val listener: ((View) -> Unit)?
    ) : ToolbarData(position)

    override fun createView(inflater: LayoutInflater): View = WidgetToolbarIconBinding
        .inflate(
            inflater,
            null,
            false
        ).also { binding ->
            with(binding) {
                val context = root.context
                root.id = itemData.id
                buttonIcon.setImageDrawable(AppCompatResources.getDrawable(context, itemData.res))
                // A null listener leaves the click handler installed but doing nothing.
                root.setDebounceOnClickListener { itemData.listener?.invoke(it) }
                if (itemData.buttonIconColor != null) {
                    buttonIcon.setImageTintList(
                        ColorStateList.valueOf(itemData.buttonIconColor.resolve(context))
                    )
                }
                if (itemData.loadingIndeterminatorColor != null) {
                    // loadingIndeterminatorColor is a var, so Kotlin cannot smart-cast it after
                    // the null check, hence the !!.
                    loadingIndicator.setIndeterminateTintList(
                        ColorStateList.valueOf(
                            itemData.loadingIndeterminatorColor!!.resolve(
                                context
                            )
                        )
                    )
                }
                // The binding must be stored first: setEnabledState reads it and would otherwise
                // silently do nothing.
                this@ToolbarIconItem.binding = binding
                this@ToolbarIconItem.setEnabledState(itemData.isEnabledDefault)
            }
        }.root

    fun setEnabledState(enabled: Boolean) {
        binding?.root?.apply {
            isEnabled = enabled
            // A disabled item ignores clicks and is drawn at 20% opacity.
            alpha = if (enabled) 1f else 0.2f
        }
    }

    fun setLoading(boolean: Boolean) {
        loading = boolean
        binding?.run {
            // true shows the spinner and removes the icon from layout with GONE; false reverses
            // both.
            loadingIndicator.isVisible = boolean
            buttonIcon.isGone = boolean
        }
    }
}
