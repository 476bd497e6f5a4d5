/*
 * Displays one text block: inflating the binding attaches the layout straight to this FrameLayout.
 * Each setData call first stores the wrapped data in BlockView, then resets the text appearance
 * and sets the line limit from inEntry. It renders the text with the hyperlink and anchor
 * listeners held by BlockView, and binds the dynamic colors so that span styles are reapplied
 * through bindUpdate.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater

import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.WidgetBlockTextBinding
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class TextBlockView(
    context: Context,
    flags: Int = NO_FLAG,
) : BlockView<BlockData<TextBlockView.Data>>(context, null) {
    companion object {
        const val NO_FLAG = 0
    }

    private val binding = WidgetBlockTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        BlockView.applyDebugFeatures(binding.textView)
    }

    override fun setData(data: BlockData<Data>) {
        val textData = data.block
        super.setData(data)

        // The style is reapplied on every bind, before the line limits below, so a reused view
        // starts from the same appearance each time.
        binding.textView.setTextAppearance(R.style.osnova_theme_Text_2_Regular)
        binding.textView.apply {
            // Inside an entry the text is never cut. Elsewhere, a 12-line text shows 8 lines
            // ending in an ellipsis.
            maxLines = if (data.inEntry) Integer.MAX_VALUE else 8
            ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END
            renderText(
                textData.text,
                data.inEntry,
                data.inEntry,
                onHyperlinkLongClickListener,
                onAnchorClickListener,
            )
        }
        binding.textView.bindUpdate(textData.dynamicColors) { it.applyStyleToSpans(accent) }
    }

    data class Data(
        val text: String?,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    )
}
