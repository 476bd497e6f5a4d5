/*
 * Shows a nested embed block as a single line of text. When the embedded entry is available, this
 * is a tappable label in the button colour. Otherwise it is a plain message with interaction
 * turned off.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.setUserInteractionEnabled
import ru.galnelio.osnova.databinding.WidgetBlockNestedEmbedBinding
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class NestedEmbedBlockView(
    context: Context
) : BlockView<BlockData<EmbedEntryPojo>>(context, null) {
    private val binding = WidgetBlockNestedEmbedBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: EmbedBlockView.Listener? = null

    override fun setData(data: BlockData<EmbedEntryPojo>) {
        super.setData(data)

        val blockData = data.block

        if (blockData == null || blockData.isNotAvailable) {
            binding.root.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
            // A block marked not available gets its own message; a null block falls to the generic
            // error string.
            binding.root.setText(if (blockData?.isNotAvailable == true) R.string.message_block_embed_not_available_text else R.string.error_wtf)
            setUserInteractionEnabled(false, emptyList())
        } else {
            binding.root.setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryDefault))
            binding.root.setText(context.getString(R.string.block_nested_embed_text))
            setUserInteractionEnabled(true, emptyList())
            // listener is read when the tap happens, so one set after setData is still used; with
            // none set the tap does nothing.
            setOnClickListener { listener?.onReplyEntry(blockData.originalId) }
        }
    }
}
