/*
 * Renders a list block as a vertical stack of rows, each a marker followed by the item's formatted
 * text. setData rebuilds the rows from the block's listItems. Subtype "OL" gets numbered text
 * markers and any other subtype gets a small round dot. Outside an entry the list is cut to five
 * items and each text to four ellipsized lines. Once the rows are added, a one-shot global layout
 * listener gives all numeric markers one shared width so that the item texts start at the same x.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_text_parser_api.views.SimpleTextView
import ru.galnelio.osnova.databinding.WidgetBlockListBinding
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class ListBlockView(
    context: Context
) : BlockView<BlockData<ListBlockView.Data>>(context, null) {
    data class Data(
        val block: DBBlock,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    )

    /**
     * Inflated straight into this view; listLayout is the container that each call to setData
     * clears and refills.
     */
    private val binding = WidgetBlockListBinding.inflate(LayoutInflater.from(context), this, true)

    // Gives every numeric marker the width of the widest one so that the item texts line up
    private val markerWidthNormalizerListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Unregisters itself before changing anything, so it runs once per registration; the
            // layout params set below request a new layout, which would otherwise call it again.
            binding.listLayout.viewTreeObserver
                .removeOnGlobalLayoutListener(this)

            // Only the numbered TextViews carry this tag; dot markers are plain Views without one,
            // so bullet lists stop here with an empty result.
            val markers = binding.listLayout
                .allViews
                .filter { it.tag == "num-marker" }
                .toList()

            // Guards maxOf, which throws on an empty sequence.
            if (markers.isEmpty()) return

            // Example: in a twelve-item list "12." measures wider than "9.", so all twelve markers
            // take the width of "12."; with END gravity, "9." is then right-aligned under it. If
            // even the widest marker is narrower than 26 dp, 26 dp is used.
            val width = markers
                .maxOf { it.measuredWidth }
                .coerceAtLeast(26.dpToPxIntSystem())

            markers.forEach {
                val params = it.layoutParams
                params.width = width
                it.layoutParams = params
            }
        }
    }

    companion object {
        const val INDEX = 0
    }

    init {
        applyDebugFeatures(binding.listLayout)
    }

    override fun setData(data: BlockData<Data>) {
        super.setData(data)

        val root = binding.listLayout
        val blockData = data.block

        // Drops the rows from a previous bind so that repeated calls do not stack lists.
        root.removeAllViews()

        // A null listItems leaves the block empty; numbering follows the list position, so outside
        // an entry the shown numbers run from 1 to 5.
        blockData.block.listItems?.forEachIndexed { index, item ->
            val number = index + 1
            // Outside of the entry only the first five items are shown
            val view = if (data.inEntry || index < 5) {
                val listItemLayout = LinearLayoutCompat(context)
                listItemLayout.orientation = LinearLayoutCompat.HORIZONTAL
                val listItemLayoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
                )
                // Only rows after the first get the 8 dp gap, so the list starts flush with the
                // top.
                if (index > 0) listItemLayoutParams.topMargin = 8.dpToPxInt(context)
                listItemLayout.layoutParams = listItemLayoutParams

                // Any other subtype, including null, falls to the dot branch.
                val marker = if (blockData.block.subtype == "OL") {
                    val markerLayoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    )
                    TextView(context).apply {
                        // This tag is how markerWidthNormalizerListener finds the markers after
                        // layout.
                        tag = "num-marker"
                        gravity = Gravity.END
                        layoutParams = markerLayoutParams
                        setTextAppearance(R.style.osnova_theme_Text_1_Regular)
                        setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
                        text = "$number."
                    }
                } else {
                    val markerSizePx = 6.dpToPxInt(context)
                    val markerLayoutParams = LinearLayoutCompat.LayoutParams(
                        markerSizePx,
                        markerSizePx
                    )
                    // The dot takes 11 + 6 + 9 = 26 dp of width, the same minimum the numeric
                    // markers are widened to.
                    markerLayoutParams.leftMargin = 11.dpToPxInt(context)
                    markerLayoutParams.topMargin = 10.dpToPxInt(context)
                    markerLayoutParams.rightMargin = 9.dpToPxInt(context)
                    markerLayoutParams.gravity = Gravity.START or Gravity.TOP
                    View(context).apply {
                        layoutParams = markerLayoutParams
                        background = DrawableHelper.gradientBuilder(context)
                            .setColorRes(R.color.osnova_theme_skins_TextPrimaryDefault)
                            .setShape(GradientDrawable.OVAL)
                            .setSize(6, 6)
                            .build()
                    }
                }

                listItemLayout.addView(marker)

                val layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                layoutParams.gravity = Gravity.START or Gravity.TOP
                layoutParams.marginStart = 8.dpToPxInt(context)

                val itemView = SimpleTextView(
                    ContextThemeWrapper(context, R.style.osnova_theme_Text_1_Regular)
                ).apply {
                    renderText(
                        item,
                        data.inEntry,
                        data.inEntry,
                        this@ListBlockView.onHyperlinkLongClickListener,
                        this@ListBlockView.onAnchorClickListener
                    )
                    bindUpdate(data.block.dynamicColors) { it.applyStyleToSpans(accent) }
                    gravity = Gravity.START
                    this.layoutParams = layoutParams
                    // Outside an entry each item is capped at four lines ending in an ellipsis;
                    // inside an entry it shows in full.
                    maxLines = if (data.inEntry) Int.MAX_VALUE else 4
                    ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END
                    setTextColor(
                        ContextCompat.getColor(
                            this@ListBlockView.context,
                            R.color.osnova_theme_skins_TextPrimaryDefault
                        )
                    )
                }
                listItemLayout.addView(itemView)
                listItemLayout
            } else null
            view?.let(root::addView)
        }

        // Added only after every row exists, so the listener sees measured markers on the next
        // layout pass; it is added on each call and removes itself when it fires.
        root.viewTreeObserver
            .addOnGlobalLayoutListener(markerWidthNormalizerListener)
    }
}
