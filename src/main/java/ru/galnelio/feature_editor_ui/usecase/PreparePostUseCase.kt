/*
 * Builds the post model the editor saves, from the screen's block list and post config. The first
 * TitleBlock supplies the normalized title, and the first OriginalPostBlock supplies the repost
 * reference. The remaining CommonBlocks lose empty text blocks, are normalized as a group and are
 * mapped to models. Everything runs inside runCatching, so an exception from the normalizer or the
 * mapper comes back as a failed Result rather than being thrown.
 */
package ru.galnelio.feature_editor_ui.usecase

import javax.inject.Inject
import ru.galnelio.core_model.editor.PostEditorModel
import ru.galnelio.core_model.editor.RepostModel
import ru.galnelio.feature_editor_ui.mapper.CommonBlockMapper
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.block.AudioBlock
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.post.block.CodeBlock
import ru.galnelio.feature_editor_ui.post.block.CommonBlock
import ru.galnelio.feature_editor_ui.post.block.DividerBlock
import ru.galnelio.feature_editor_ui.post.block.EmbedBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.LinkBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.OriginalPostBlock
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.post.block.PostBlock
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TitleBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.UnsupportedBlock
import ru.galnelio.feature_editor_ui.provider.NormalizedTextProvider
import ru.galnelio.osnova.usecase.UseCaseV2

class PreparePostUseCase @Inject constructor(
    private val commonBlockMapper: CommonBlockMapper,
    private val normalizedTextProvider: NormalizedTextProvider
) : UseCaseV2<PreparePostUseCase.Params, PostEditorModel>() {

    /**
     * The config supplies the post's identity and flags, and the blocks carry the content in
     * editor order.
     */
    data class Params(
        val config: PostConfig,
        val blocks: List<PostBlock>
    )

    override suspend fun execute(params: Params): Result<PostEditorModel> {
        return runCatching {
            val (config, blocks) = params

            // Later TitleBlocks are ignored. With no TitleBlock, an empty string is still passed
            // through normalize.
            val title = blocks.filterIsInstance<TitleBlock>().firstOrNull()?.text.orEmpty()
                .let { normalizedTextProvider.normalize(it) }

            // Later OriginalPostBlocks are ignored. With none, repostData stays null.
            val repost = blocks.filterIsInstance<OriginalPostBlock>().firstOrNull()?.let {
                RepostModel.Reference(it.originalPostId)
            }

            // Title and original-post blocks are not CommonBlocks here, so they never reach the
            // mapper. The when is a Boolean expression without an else, so each new CommonBlock
            // subtype must be listed in it or the code won't compile. Emptiness is checked on the
            // raw text before normalizing, so a block that turns blank only after normalization is
            // kept. For example, a ListBlock with items ["", " "] is dropped, while ["a", ""] is
            // kept.
            val blocksModels = blocks.filterIsInstance<CommonBlock>()
                .filter {
                    // Text blocks without any visible content are dropped
                    when (it) {
                        is TypographyBlock -> it.html.isNotBlank()
                        is HeaderBlock -> it.text.isNotBlank()
                        is QuoteBlock -> it.html.isNotBlank()
                        is CodeBlock -> it.text.isNotBlank()
                        is ListBlock -> it.items.any(String::isNotBlank)
                        is MediaBlock, is QuizBlock, is DividerBlock, is AudioBlock,
                        is ButtonBlock, is PersonBlock, is TelegramBlock, is EmbedBlock,
                        is LinkBlock, is UnsupportedBlock -> true
                    }
                }.let { normalizedTextProvider.normalizeAll(it) }
                .let { commonBlockMapper.map(it) }

            PostEditorModel(
                id = config.contentId,
                title = title,
                userId = config.userId,
                topicId = config.topicId,
                isPublished = config.isPublished,
                blocks = blocksModels,
                isAdult = config.isAdult,
                canEditIsAdult = config.canEditIsAdult,
                isUserPro = config.isUserPro,
                isModeratorFeature = config.isModeratorFeature,
                url = config.url,
                repostData = repost,
                currentVersionId = config.currentVersionId,
            )
        }
    }
}
