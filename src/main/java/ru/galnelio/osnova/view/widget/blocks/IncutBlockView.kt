/*
 * Renders an incut block's markdown text in a single TextView, styled from the block's textSize
 * and type fields. setData switches between two modes. Inside an entry the text is selectable and
 * unlimited; in the collapsed mode it is capped at eight ellipsized lines and its highlights are
 * removed.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater

import ru.galnelio.osnova.databinding.WidgetBlockIncutBinding
import ru.galnelio.osnova.db.Embeds.DBBlockIncut
import ru.galnelio.osnova.ktx.removeHighlights
import ru.galnelio.osnova.util.helper.TypeFaceHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class IncutBlockView constructor(
    context: Context, attrs: AttributeSet? = null
) : BlockView<BlockData<DBBlockIncut>>(context, attrs) {
    private val binding = WidgetBlockIncutBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: BlockData<DBBlockIncut>) {
        super.setData(data)
        binding.textView.setNativeSelectable(data.inEntry)
        // Only the exact value "medium" loads the Roboto Medium asset. Any other value falls back
        // to the default typeface.
        binding.textView.typeface = if (data.block.textSize == "medium")
            TypeFaceHelper.loadTypeface(context, "Roboto-Medium.ttf") else Typeface.DEFAULT
        // Only "centered" centres the text; every other type keeps the default gravity.
        binding.textView.gravity = if (data.block.type == "centered") Gravity.CENTER else Gravity.NO_GRAVITY

        // Limit collapsed text to 8 lines
        binding.textView.maxLines = if (data.inEntry) Int.MAX_VALUE else 8
        binding.textView.ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END

        // Set text
        binding.textView.setMarkdownText(data.block.text?.trim(), data.inEntry)
        // Routes link taps in the markdown to the delegate listener held by the base BlockView.
        binding.textView.markdownDelegateClickListener = markdownDelegateClickListener
        // Highlights are removed only when inEntry is false, so text inside an entry keeps them.
        removeHighlights(binding.textView, !data.inEntry)
    }
}
