/*
 * Renders a heading block as formatted text whose look follows the block's style.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockHeaderBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class HeaderBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<BlockData<Embeds.DBBlockHeader>>(context, attrs) {

    private val binding = WidgetBlockHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: BlockData<Embeds.DBBlockHeader>) {
        super.setData(data)
        binding.textView.apply {
            // "h2" gets the larger title appearance, while "h3", a null style and any other value
            // share the semibold text one. The appearance is applied before the text is rendered.
            setTextAppearance(context, when (data.block.style) {
                "h2" -> R.style.osnova_theme_Title_4_Medium
                "h3" -> R.style.osnova_theme_Text_1_Semibold
                else -> R.style.osnova_theme_Text_1_Semibold
            })
            // Links and text selection work only inside an entry. In feeds the heading is plain
            // and capped at 8 lines with a trailing ellipsis.
            renderText(
                html = data.block.text,
                linksEnabled = data.inEntry,
                textSelectable = data.inEntry,
                hyperlinkLongClickListener = onHyperlinkLongClickListener,
                anchorClickListener = onAnchorClickListener
            )
            maxLines = if (data.inEntry) Integer.MAX_VALUE else 8
            ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END
        }
    }

    init {
        BlockView.applyDebugFeatures(binding.textView)
    }

}
