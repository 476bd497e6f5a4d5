/*
 * Groups what binding one embed needs. Only binding, block and enabled are kept as properties. The
 * other constructor arguments are not stored.
 */
package ru.galnelio.osnova.view.widget.blocks.embeds

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.WidgetBlockEmbedBinding
import ru.galnelio.osnova.db.entities.DBBlock

class BaseBindParams(
    val binding: WidgetBlockEmbedBinding,
    val block: DBBlock,
    position: Int,
    expanded: Boolean,
    val enabled: Boolean,
    enabledTags: Int,
    tag: String,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
)
