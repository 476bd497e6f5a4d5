/*
 * Builds the layout params for an embed block and adds the block view to the binding's media
 * layout. A hidden block gets a SpoilerView first. The default variant only fills in fixed
 * margins.
 */
package ru.galnelio.osnova.view.widget.blocks.embeds.binders

import ru.galnelio.osnova.ktx.disableChildViews
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.blocks.embeds.BaseBindParams
import ru.galnelio.osnova.view.widget.blocks.embeds.EmbedBlocksSetupHelper
import ru.galnelio.osnova.view.widget.blocks.embeds.EmbedMargins

object BlockEmbedBinderHelper {
    fun bindEmbed(
        helper: EmbedBlocksSetupHelper,
        view: BlockView<*>,
        params: BaseBindParams,
        margins: EmbedMargins
    ) {
        val binding = params.binding
        // The params are built before the view is changed, from the binding, the enabled flag and
        // the given margins.
        val layoutParams = helper.layoutParamsBuilder.createLayoutParams(binding, params.enabled, margins)
        if (params.block.hidden) {
            view.addView(SpoilerView(helper.context))
        }

        // This runs after the spoiler is added, so any spoiler is already a child of the view when
        // its class is passed here.
        view.disableChildViews(listOf(SpoilerView::class.java))
        binding.mediaLayout.addView(view, layoutParams)
    }

    /**
     * Passes margins with 10 as the first value and 0 for the other three.
     */
    fun bindEmbedWithDefaultMargins(
        helper: EmbedBlocksSetupHelper,
        view: BlockView<*>,
        params: BaseBindParams,
    ) = bindEmbed(
        helper,
        view,
        params,
        EmbedMargins(10, 0, 0, 0)
    )
}
