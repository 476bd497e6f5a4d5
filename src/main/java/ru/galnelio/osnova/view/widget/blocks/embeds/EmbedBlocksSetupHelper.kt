/*
 * Bundles what embed block setup shares: a context, dynamic colors, one optional listener per
 * block view type, and lambdas for media, callbacks and clicks. The gson argument is accepted but
 * not stored.
 */
package ru.galnelio.osnova.view.widget.blocks.embeds

import android.content.Context

import com.google.gson.Gson

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.CodeBlockView
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView
import ru.galnelio.osnova.view.widget.blocks.UnsupportedBlockView
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView

import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.view.widget.blocks.base.BlockData

class EmbedBlocksSetupHelper(
    val context: Context,
    gson: Gson,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,

    val embedListener: EmbedBlockView.Listener?,
    val quizListener: QuizBlockView.Listener?,
    val buttonListener: ButtonBlockView.Listener?,
    val unsupportedListener: UnsupportedBlockView.Listener?,
    val codeListener: CodeBlockView.Listener?,
    val mediaListener: () -> Int,
    val callback: (DBBlock.Type, Int) -> String,
    val clickListener: () -> BlockData<EmbedEntryPojo>,
) {
    /**
     * This is built once from the same context when the helper is created, and it is shared by
     * every use of the helper.
     */
    val layoutParamsBuilder = EmbedsLayoutParamsBuilder(context)
}
