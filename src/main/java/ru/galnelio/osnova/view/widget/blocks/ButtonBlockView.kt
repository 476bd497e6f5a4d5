/*
 * A content block shown as a single button labelled with the block's text. A tap hands that text
 * to the listener, and the ripple follows the dynamic accent colour. setData reads dynamicColors,
 * which Hilt fills, so setData needs an injected instance.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.WidgetBlockButtonBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

@AndroidEntryPoint(BlockView::class)
class ButtonBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_ButtonBlockView<BlockData<Embeds.DBBlockButton>>(context, attrs) {

    private val binding = WidgetBlockButtonBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    var listener: Listener? = null

    override fun setData(data: BlockData<Embeds.DBBlockButton>) {
        super.setData(data)
        binding.root.apply {
            text = data.block.text
            // A null block text is passed on as an empty string. The listener is read at tap time,
            // so it can be set after setData.
            setOnClickListener { listener?.onClick(data.block.text.orEmpty()) }
            // The ripple takes the site's accent colour, again whenever the colours change.
            bindUpdate(dynamicColors) { button ->
                button.rippleColor = ColorStateList.valueOf(accent)
            }
        }
    }

    interface Listener {
        fun onClick(value: String)
    }

}
