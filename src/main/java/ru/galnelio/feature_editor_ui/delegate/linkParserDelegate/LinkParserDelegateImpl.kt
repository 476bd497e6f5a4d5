/*
 * Watches the focused text block of a post editor and, when its plain text is a valid link,
 * fetches a model for that link and swaps the block for a button, link, media or Telegram block.
 * initLinkParserDelegate must run first, because it stores the editor and scope that the other
 * methods read. Each focus change switches the flow to the editor's block list, so every edit of
 * the focused TypographyBlock reaches handleBlock. handleBlock starts at most one fetch per block
 * id, tracked in GlobalJobRegistry, and cancels it once the text stops being a valid link.
 * Successful fetches are cached in memory by link string.
 */
package ru.galnelio.feature_editor_ui.delegate.linkParserDelegate

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_utils.jobRegistry.GlobalJobRegistry
import ru.galnelio.domain_andropov.usecase.ExtractLinkUseCase
import ru.galnelio.feature_editor_ui.delegate.linkParserDelegate.exception.InvalidAndropovObjectException
import ru.galnelio.feature_editor_ui.mapper.AndropovModelMapper
import ru.galnelio.feature_editor_ui.mapper.TelegramAndropovModelMapper
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.ButtonBlock
import ru.galnelio.feature_editor_ui.post.block.CommonBlock
import ru.galnelio.feature_editor_ui.post.block.LinkBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.ktx.source
import ru.galnelio.feature_editor_ui.usecase.IsLinkValidUseCase
import ru.galnelio.feature_text_parser_api.TextParser

internal class LinkParserDelegateImpl @Inject constructor(
    private val context: Context,
    private val extractLinkUseCase: ExtractLinkUseCase,
    private val textParser: TextParser,
    private val andropovModelMapper: AndropovModelMapper,
    private val telegramAndropovModelMapper: TelegramAndropovModelMapper,
    private val isLinkValidUseCase: IsLinkValidUseCase,
) : LinkParserDelegate {
    /**
     * Throws IllegalArgumentException if read before initLinkParserDelegate has stored the editor.
     */
    private val postEditor get() = requireNotNull(_postEditor)
    private var _postEditor: PostEditor? = null

    /**
     * Set in initLinkParserDelegate; handleBlock launches fetch jobs in it and fails through
     * requireNotNull while it is still null.
     */
    private var scope: CoroutineScope? = null

    /**
     * Keyed by the exact stripped link text. Only successes are stored, so a link that failed is
     * fetched again on its next emission.
     */
    private val modelCache = mutableMapOf<String, AndropovModel>()

    /**
     * A cache hit returns a success without calling the use case; otherwise the caught result is
     * returned as is and stored only on success.
     */
    private suspend fun extractLink(link: String): Result<AndropovModel> {
        modelCache[link]?.let { return Result.success(it) }

        return extractLinkUseCase
            .executeCatching(link)
            .onSuccess { modelCache[link] = it }
    }

    override fun initLinkParserDelegate(
        scope: CoroutineScope,
        postEditor: PostEditor
    ) {
        this._postEditor = postEditor
        this.scope = scope

        // flatMapLatest drops the previous inner flow on each focus change. Block list emissions
        // where no TypographyBlock has the focused id are filtered out by mapNotNull.
        postEditor
            .focusState.flatMapLatest { transaction ->
                postEditor
                    .blocksState
                    .mapNotNull { blocks ->
                        blocks.find { it.id == transaction?.blockId && it is TypographyBlock } as? TypographyBlock
                    }
            }
            .onEach { handleBlock(it) }
            .launchIn(scope)
    }

    private fun handleBlock(block: TypographyBlock) {
        // Blank text returns early, so it neither starts nor cancels a job.
        val link = textParser.stripHtml(block.html).takeIf { it.isNotBlank() } ?: return
        val id = block.id
        val linkValid = isLinkValidUseCase.execute(link)
        // The registry is keyed by block id only, so a job for that id blocks a new launch even if
        // the link text has changed since.
        val hasJob = GlobalJobRegistry.getJob(id) != null
        if (linkValid) {
            if (!hasJob) {
                val newJob = requireNotNull(scope).launch {
                    val extractLink = extractLink(link)
                    extractLink.onSuccess { model ->
                        val oldBlock = postEditor.blocks.getById(id)
                        // Replaces only if the block still exists and equals the snapshot taken
                        // when the job started. If the user edited it or removed it during the
                        // fetch, the result is dropped.
                        if (oldBlock != null && oldBlock == block) {
                            // Every branch reuses the old id, so replaceBlock swaps the block in
                            // place and the focus check below can still match it.
                            val newBlock: CommonBlock = when (val data = model.data) {
                                is AndropovModel.Data.UniversalBox -> {
                                    // Each service value maps to its own button label string
                                    // resource.
                                    val name = when (data.service) {
                                        AndropovModel.Data.UniversalBox.Service.Spotify -> R.string.editor_button_spotify
                                        AndropovModel.Data.UniversalBox.Service.YandexMusic -> R.string.editor_button_ya_music
                                    }
                                    val boxData = data.boxData
                                    ButtonBlock(
                                        id = id,
                                        text = context.getString(name),
                                        data = ButtonBlock.Data.AndropovUniversalBox(
                                            data.service,
                                            boxData.id,
                                            boxData.url,
                                            boxData.src,
                                            boxData.type,
                                            boxData.dataEncoded
                                        )
                                    )
                                }
                                is AndropovModel.Data.Link -> LinkBlock(
                                    id = id,
                                    data = data
                                )
                                is AndropovModel.Data.Media.Movie,
                                is AndropovModel.Data.Media.Image,
                                is AndropovModel.Data.Video -> {
                                    // The mapped model becomes the only item of the media list,
                                    // with its source read through the source extension.
                                    val item = andropovModelMapper.convert(model)
                                        .let { MediaBlock.Item(it.source, it) }
                                    MediaBlock(
                                        ImmutableList(arrayOf(item).toList()),
                                        "",
                                        id = id
                                    )
                                }
                                is AndropovModel.Data.Telegram -> TelegramBlock(
                                    telegramAndropovModelMapper.convert(model),
                                    "",
                                    id = id
                                )
                                is AndropovModel.Data.Audio -> throw InvalidAndropovObjectException(
                                    "Unsupported Andropov object for link parsing. Type: ${model.data::class.java}"
                                )
                            }

                            postEditor.replaceBlock(id, newBlock)

                            // A button that still holds focus gets an empty text block inserted
                            // after it.
                            if (newBlock is ButtonBlock && postEditor.focusState.value?.blockId == id) {
                                postEditor.insertTextAfter(id, "")
                            }
                        }
                    }
                }

                // Registered right after launch, so later emissions for the same block skip the
                // launch while the job is registered.
                GlobalJobRegistry.register(id, newJob)
            }
        } else if (hasJob) {
            // The text is no longer a valid link, so a fetch still in flight is cancelled before
            // it can replace the block.
            GlobalJobRegistry.getJob(id)?.cancel()
        }
    }
}
