/*
 * Decides whether a list of post blocks holds anything worth saving, by checking each block's type
 * for non-blank text or ready content.
 */
package ru.galnelio.feature_editor_ui.usecase

import javax.inject.Inject
import ru.galnelio.feature_editor_ui.post.block.AudioBlock
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.CommonBlock

/**
 * A post can be saved once it has a title or some content; blank text blocks and media still
 * uploading don't count.
 */
class CheckPostSavingAvailabilityUseCase @Inject constructor() {
    /**
     * any stops at the first block that counts, and an empty list gives false.
     */
    operator fun invoke(blocks: List<PostBlock>): Boolean = blocks.any {
        // Specific types are tested before CommonBlock, so a blank typography block gives false
        // instead of reaching the catch-all true. A quote counts only by its main text, not its
        // summary. Audio counts once Ready, and media as soon as it has any items. A list counts
        // if any one item is non-blank.
        when (it) {
            is TitleBlock -> it.text.isNotBlank()
            is TypographyBlock -> it.html.isNotBlank()
            is HeaderBlock -> it.text.isNotBlank()
            is QuoteBlock -> it.html.isNotBlank()
            is CodeBlock -> it.text.isNotBlank()
            is ListBlock -> it.items.any(String::isNotBlank)
            is AudioBlock -> it.state == AudioBlock.State.Ready
            is MediaBlock -> it.items.isNotEmpty()
            is CommonBlock -> true
            else -> false
        }
    }
}
