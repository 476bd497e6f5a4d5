/*
 * Holder for the text-button row that tints its text once, at creation, from the given dynamic
 * colors. Being internal, it is visible only inside this module, and it exposes binding to the
 * code that binds it.
 */
package ru.galnelio.osnova.view.listitem.entity

import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.ListitemEntityTextButtonBinding

internal class TextButtonEntityListItemViewHolder(
    val binding: ListitemEntityTextButtonBinding,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.rootTextView.applyDynamicTextActiveColorToTextColor(dynamicColors)
    }
}
