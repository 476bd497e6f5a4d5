/*
 * A block with no data (its type argument is Nothing) that only inflates the delimiter layout into
 * itself and applies the shared debug features to that layout's root.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.galnelio.osnova.databinding.WidgetBlockDelimiterBinding
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class DelimiterBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<Nothing>(context, attrs) {

    init {
        BlockView.applyDebugFeatures(
            WidgetBlockDelimiterBinding
                .inflate(LayoutInflater.from(context), this, true)
                .root
        )
    }

}
