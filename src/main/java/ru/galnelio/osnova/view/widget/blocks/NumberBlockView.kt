/*
 * Renders a number block as a prominent number above a markdown title. setData fills both
 * TextViews from the block and uses inEntry to choose the layout. Inside an entry the layout is
 * expanded and selectable. Otherwise the number is capped at two lines and the title at eight,
 * both ellipsized at the end.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import ru.galnelio.osnova.databinding.WidgetBlockNumberBinding
import ru.galnelio.osnova.db.Embeds.DBBlockNumber
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.removeHighlights
import ru.galnelio.osnova.util.helper.TypeFaceHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class NumberBlockView constructor(
    context: Context, attrs: AttributeSet? = null
) : BlockView<BlockData<DBBlockNumber>>(context, attrs) {
    private val binding = WidgetBlockNumberBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: BlockData<DBBlockNumber>) {
        super.setData(data)
        // Set number
        binding.numberText.text = data.block.number.trim()
        // The number is selectable only inside an entry. The title applies the same switch through
        // setNativeSelectable.
        binding.numberText.setTextIsSelectable(data.inEntry)
        // The number always uses Roboto Medium, whereas the incut block picks its weight from
        // textSize.
        binding.numberText.typeface = TypeFaceHelper.loadTypeface(context, "Roboto-Medium.ttf")

        // Limit collapsed text to 2 lines
        binding.numberText.maxLines = if (data.inEntry) Int.MAX_VALUE else 2
        binding.numberText.ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END

        // Set title with markdown support
        binding.titleText.setNativeSelectable(data.inEntry)
        // The title is 18sp inside an entry and 16sp when collapsed, while the line height below
        // stays at 20dp in both modes.
        binding.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (data.inEntry) 18f else 16f
        )
        binding.titleText.lineHeight = 20.dipToPxInt(context)

        // Limit collapsed text to 8 lines
        binding.titleText.maxLines = if (data.inEntry) Int.MAX_VALUE else 8
        binding.titleText.ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END

        // Set text
        binding.titleText.setMarkdownText(data.block.title.trim(), data.inEntry)
        // Routes link taps in the title's markdown to the delegate listener held by the base
        // BlockView.
        binding.titleText.markdownDelegateClickListener = markdownDelegateClickListener
        // As with the incut block, highlights are stripped only in collapsed mode.
        removeHighlights(binding.titleText, !data.inEntry)
    }

    companion object
}
