/*
 * Renders a quote block as one text view per paragraph plus an optional summary line. setData
 * splits the quote text on blank lines and rebuilds the paragraph container. It picks one text
 * style for all paragraphs from the length of the whole quote. Outside an entry, paragraphs are
 * cut to eight ellipsized lines and the summary to two.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_text_parser_api.views.SimpleTextView
import ru.galnelio.osnova.databinding.WidgetBlockQuoteBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class QuoteBlockView(
    context: Context
) : BlockView<BlockData<QuoteBlockView.Data>>(context, null) {
    data class Data(
        val quote: Embeds.DBBlockQuote,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    )

    private val binding = WidgetBlockQuoteBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val INDEX = 0
    }

    init {
        applyDebugFeatures(binding.root)
    }

    override fun setData(data: BlockData<Data>) {
        val inEntry = data.inEntry
        super.setData(data)

        val blockData = data.block
        // A null text gives no paragraphs and leaves the container empty; text without a blank
        // line becomes a single paragraph.
        val paragraphs = data.block.quote.text?.split("\n\n") ?: emptyList()

        // Drops the paragraphs of a previous bind so they do not pile up.
        binding.paragraphContainer.removeAllViews()
        paragraphs.forEachIndexed { index, text ->
            val blockData = this.blockData
            // The longer the whole quote, the smaller its text style
            val textView = SimpleTextView(
                ContextThemeWrapper(context, when {
                    // Checked from the largest threshold down, against the full quote length
                    // rather than the paragraph's. Example: a 150-character quote split into two
                    // paragraphs gives Headline_2 to both, while a quote under 20 characters gets
                    // Title_1_Regular.
                    blockData.block.quote.text?.let { it.length >= 200 } == true -> R.style.osnova_theme_Text_2_Regular_2
                    blockData.block.quote.text?.let { it.length >= 100 } == true -> R.style.osnova_theme_Headline_2
                    blockData.block.quote.text?.let { it.length >= 20 } == true -> R.style.osnova_theme_Text_H2_2
                    else -> R.style.osnova_theme_Title_1_Regular
                })
            ).apply {
                renderText(
                    text,
                    blockData.inEntry,
                    blockData.inEntry,
                    this@QuoteBlockView.onHyperlinkLongClickListener,
                    this@QuoteBlockView.onAnchorClickListener
                )
                bindUpdate(blockData.block.dynamicColors) { it.applyStyleToSpans(accent) }
                maxLines = if (blockData.inEntry) Int.MAX_VALUE else 8
                ellipsize = if (blockData.inEntry) null else TextUtils.TruncateAt.END
            }
            binding.paragraphContainer.addView(textView)
            // The first paragraph gets no top margin and each later one 8 dp; the update must
            // follow addView, which supplies the layout params it casts and edits.
            val margin = if (index == 0) 0 else 8.dpToPxInt(context)
            textView.updateLayoutParams<LinearLayout.LayoutParams> { setMargins(0, margin, 0, 0) }
        }

        binding.quoteSummaryText.apply {
            maxLines = if (inEntry) Int.MAX_VALUE else 2
            ellipsize = if (inEntry) null else TextUtils.TruncateAt.END
            renderText(
                blockData.quote.subline1,
                data.inEntry,
                data.inEntry,
                this@QuoteBlockView.onHyperlinkLongClickListener,
                this@QuoteBlockView.onAnchorClickListener
            )
            // Rendered first, then hidden when subline1 is null or empty.
            visibility = if (blockData.quote.subline1.isNullOrEmpty()) View.GONE else View.VISIBLE
            bindUpdate(blockData.dynamicColors) { it.applyStyleToSpans(accent) }
        }
    }
}
