/*
 * Shows a placeholder for a block type the app cannot display, with an "open in browser" control.
 * A click passes the stored post id to a Listener, and Hilt injects the dynamic colors used to
 * style that control.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.view.LayoutInflater

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.WidgetBlockUnsupportedBinding
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

@AndroidEntryPoint(BlockView::class)
class UnsupportedBlockView(
    context: Context,
    flags: Int = 0,
) : Hilt_UnsupportedBlockView<UnsupportedBlockView.Data>(context, null) {
    private val binding = WidgetBlockUnsupportedBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Hilt fills this in through the generated base class, and setData reads it.
     */
    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    var listener: Listener? = null

    override fun setData(data: Data) {
        super.setData(data)

        // The listener is read at click time, so one set after setData is still used. A null
        // listener makes the click do nothing.
        binding.openInBrowserTextView.setOnClickListener {
            // blockData is stored by the super.setData call above, so that call must come first.
            listener?.onPostClicked(blockData.postId)
        }

        binding.openInBrowserTextView.apply(dynamicColors)
    }

    interface Listener {
        fun onPostClicked(postId: Int)
    }

    data class Data(
        val postId: Int
    )
}
