/*
 * Shows a warning block as a single markdown text: the trimmed title, a space only when the title
 * isn't blank, then the trimmed text, with the title bolded afterwards. Inside entries the text is
 * selectable and unlimited with 1.5 line spacing. In lists it is clamped to 8 lines with an
 * ellipsis and 1.4 spacing.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.galnelio.osnova.databinding.WidgetBlockWarningBinding
import ru.galnelio.osnova.db.Embeds.DBBlockWarning
import ru.galnelio.osnova.ktx.removeHighlights
import ru.galnelio.osnova.ktx.setBoldSpan
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class WarningBlockView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<BlockData<DBBlockWarning>>(context, attrs) {
    private val binding =
        WidgetBlockWarningBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: BlockData<DBBlockWarning>) {
        super.setData(data)
        with(binding.textView) {
            setNativeSelectable(data.inEntry)
            // For example, title " Note " and text "x " give "Note x". A blank title gives just
            // "x", with no leading space.
            setMarkdownText(
                "${data.block.title.trim()}${
                    if (data.block.title.trim()
                            .isEmpty()
                    ) "" else " "
                }${data.block.text.trim()}", data.inEntry
            )
            // Sets no extra spacing, only a line-height multiplier.
            setLineSpacing(0f, if (data.inEntry) 1.5f else 1.4f)
            maxLines = if (data.inEntry) {
                Int.MAX_VALUE
            } else {
                8
            }
            ellipsize = if (data.inEntry) {
                null
            } else {
                TextUtils.TruncateAt.END
            }
            markdownDelegateClickListener = this@WarningBlockView.markdownDelegateClickListener

            removeHighlights(this@with, !data.inEntry)

            // The title is shown in bold at the start of the text
            setBoldSpan(
                text.indexOf(data.block.title),
                text.indexOf(data.block.title) + data.block.title.length
            )
        }
    }
}
