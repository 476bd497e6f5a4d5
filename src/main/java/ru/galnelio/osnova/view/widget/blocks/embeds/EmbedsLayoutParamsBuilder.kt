/*
 * Builds full-width, wrap-content layout params for an embed inside a LinearLayoutCompat, taking
 * the margins from EmbedMargins.
 */
package ru.galnelio.osnova.view.widget.blocks.embeds

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible

import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.WidgetBlockEmbedBinding

class EmbedsLayoutParamsBuilder(
    private val context: Context,
) {
    fun createLayoutParams(binding: WidgetBlockEmbedBinding, isFirst: Boolean, margins: EmbedMargins): LinearLayoutCompat.LayoutParams {
        val titleVisible = binding.title.isVisible
        return LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            // Only the first embed with a hidden title loses its top margin. Any other embed gets
            // margins.top run through dpToPxInt.
            topMargin = if (isFirst && !titleVisible) 0 else margins.top.dpToPxInt(context)
            bottomMargin = margins.bottom.dpToPxInt(context)
            // Left and right are set as-is, without the dpToPxInt conversion used above. They map
            // to start and end, so the two sides swap in right-to-left layouts.
            marginStart = margins.left
            marginEnd = margins.right
        }
    }
}
