/*
 * Converts between the editor's block classes and the post's BlockModel classes: map builds the
 * models to save, and convert builds blocks from loaded models. Both use one when branch per type
 * and copy the hidden flag and the anchor. Media conversion is handed to AndropovModelMapper and
 * audio conversion to AudioAndropovModelMapper. map can drop a block entirely when it holds
 * nothing savable.
 */
package ru.galnelio.feature_editor_ui.mapper

import android.content.Context
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.core_model.post.block.BlockModel.Type
import ru.galnelio.feature_editor_ui.ktx.asEditorType
import ru.galnelio.feature_editor_ui.ktx.asModelType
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
import ru.galnelio.feature_editor_ui.post.block.MediaData
import ru.galnelio.feature_editor_ui.post.block.PersonBlock
import ru.galnelio.feature_editor_ui.post.block.QuizBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock
import ru.galnelio.feature_editor_ui.post.block.UnsupportedBlock
import ru.galnelio.feature_editor_ui.post.ktx.source

/**
 * The editor's blocks to the post's block models (for saving) and back (for loading). Media and
 * audio still uploading are left out of the saved post.
 */
class CommonBlockMapper @Inject constructor(
    private val context: Context,
    private val andropovModelMapper: AndropovModelMapper,
) {
    /**
     * mapNotNull drops the blocks whose branch yields null: a media block with no uploaded item,
     * an audio block whose data is not AndropovAudio, and an embed block whose data has no source.
     * The cover flag is saved for every block, but convert restores it only for header, list and
     * divider blocks.
     */
    fun map(blocks: List<CommonBlock>): List<BlockModel> = blocks.mapNotNull { block ->
        val cover = block.isCover
        val hidden = block.isHidden
        val anchor = block.anchor
        // The when is the lambda's value and has no else, so a new CommonBlock subtype needs its
        // own branch here.
        when (block) {
            is TypographyBlock -> BlockModel.TypographyBlockModel(Type.Text, cover, hidden, anchor, BlockModel.TypographyBlockModel.Data(block.html))
            is HeaderBlock -> BlockModel.HeaderBlockModel(Type.Header, cover, hidden, anchor, BlockModel.HeaderBlockModel.Data(block.text, block.type.asModelType()))
            is QuoteBlock -> BlockModel.QuoteBlockModel(Type.Quote, cover, hidden, anchor, BlockModel.QuoteBlockModel.Data(block.html, block.summaryHtml))
            is MediaBlock -> {
                // Local files give null from convertBack and are skipped. For example, three items
                // with one still a File save as two.
                val items = block.items.mapNotNull { item -> andropovModelMapper.convertBack(item.data) }
                // singleOrNull is null unless exactly one item remains, so a block is saved as a
                // video only when its single item is a Video; a video among several items stays in
                // a media model.
                val video = items.singleOrNull()?.takeIf { it.type == AndropovModel.Type.Video }
                when {
                    // With no uploaded item, the whole block is dropped from the saved post.
                    items.isEmpty() -> null
                    // A video model carries the block's html as its caption. In the media model
                    // below, the same html is repeated in each item, and convert reads the caption
                    // back from the first item only.
                    video != null -> BlockModel.VideoBlockModel(Type.Video, cover, hidden, anchor, BlockModel.VideoBlockModel.Data(block.html, video))
                    else -> BlockModel.MediaBlockModel(
                        Type.Media, cover, hidden, anchor,
                        BlockModel.MediaBlockModel.ItemData(items.map { BlockModel.MediaBlockModel.Data(block.html, it) })
                    )
                }
            }
            is AudioBlock -> (block.data as? AudioBlock.Data.AndropovAudio)?.let {
                // The first data field is always an empty string, and the uuid is stored both in
                // the data and inside the audio model.
                BlockModel.AudioBlockModel(Type.Audio, cover, hidden, anchor, BlockModel.AudioBlockModel.Data("", it.uuid, AudioAndropovModelMapper.mapBack(it)))
            }
            is ListBlock -> BlockModel.ListBlockModel(Type.List, cover, hidden, anchor, BlockModel.ListBlockModel.Data(block.type.asModelType(), block.items))
            is LinkBlock -> BlockModel.LinkBlockModel(Type.Link, cover, hidden, anchor, block.data)
            is QuizBlock -> BlockModel.QuizBlockModel(
                Type.Quiz, cover, hidden, anchor,
                BlockModel.QuizBlockModel.Data(block.hash, block.title, block.options.map { BlockModel.QuizBlockModel.Data.Option(it.id, it.text) })
            )
            is ButtonBlock -> when (val data = block.data) {
                is ButtonBlock.Data.Text -> BlockModel.ButtonBlockModel(
                    Type.Button, cover, hidden, anchor,
                    BlockModel.ButtonBlockModel.Data(block.text, data.textColor, data.backgroundColor, data.url)
                )
                is ButtonBlock.Data.AndropovUniversalBox -> {
                    // Rebuilds the box from the button's flattened fields, the reverse of
                    // universalBox below.
                    val box = AndropovModel.Data.UniversalBox(data.service, AndropovModel.Data.UniversalBox.BoxData(data.id, data.url, data.src, data.type, data.dataEncoded))
                    // The service alone picks the model type: Spotify or YaMusic.
                    when (data.service) {
                        AndropovModel.Data.UniversalBox.Service.Spotify -> BlockModel.Spotify(Type.Spotify, cover, hidden, anchor, box)
                        AndropovModel.Data.UniversalBox.Service.YandexMusic -> BlockModel.YaMusic(Type.YaMusic, cover, hidden, anchor, box)
                    }
                }
            }
            is PersonBlock -> BlockModel.PersonBlockModel(
                Type.Person, cover, hidden, anchor,
                BlockModel.PersonBlockModel.Data(block.imageData?.let(andropovModelMapper::convertBack), block.title, block.description)
            )
            is TelegramBlock -> BlockModel.TelegramBlockModel(
                Type.Telegram, cover, hidden, anchor,
                BlockModel.TelegramBlockModel.Data(TelegramAndropovModelMapper.toAndropovModel(block.data), block.description)
            )
            is EmbedBlock -> block.data.source?.let { BlockModel.EmbedBlockModel(Type.Embed, cover, hidden, anchor, it) }
            is DividerBlock -> BlockModel.DividerBlockModel(Type.Delimiter, cover, hidden, anchor, BlockModel.DividerBlockModel.Data(block.type.asModelType()))
            is CodeBlock -> BlockModel.CodeBlockModel(Type.Code, cover, hidden, anchor, BlockModel.CodeBlockModel.Data(block.text, block.lang))
            is UnsupportedBlock -> BlockModel.UnsupportedBlockModel(Type.fromName(block.type), cover, hidden, anchor, block.data)
        }
    }

    /**
     * Each branch copies the hidden flag and the anchor. A loaded audio block starts in the Ready
     * state. Buttons for the two universal-box services take their label from a string resource,
     * not from the model.
     */
    fun convert(model: BlockModel): CommonBlock {
        val hidden = model.hidden
        // A null anchor becomes an empty string, except for UnsupportedBlock, which receives
        // model.anchor unchanged.
        val anchor = model.anchor.orEmpty()
        // Media and video models both become a MediaBlock. For example, a loaded video model gives
        // a one-item MediaBlock, which map saves back as a video model if its item converts back
        // to the Video type.
        return when (model) {
            is BlockModel.TypographyBlockModel -> TypographyBlock(model.data.text, hidden, anchor)
            is BlockModel.HeaderBlockModel -> HeaderBlock(model.data.text, model.data.asEditorType(), model.cover, hidden, anchor)
            is BlockModel.QuoteBlockModel -> QuoteBlock(model.data.text, model.data.subline, hidden, anchor)
            is BlockModel.MediaBlockModel -> MediaBlock(
                model.data.items.map { mediaItem(it.media) },
                model.data.items.firstOrNull()?.title.orEmpty(),
                hidden, anchor
            )
            is BlockModel.VideoBlockModel -> MediaBlock(listOf(mediaItem(model.data.video)), model.data.title, hidden, anchor)
            is BlockModel.AudioBlockModel -> AudioBlock(AudioAndropovModelMapper.map(model.data.audio), AudioBlock.State.Ready, isHidden = hidden, anchor = anchor)
            is BlockModel.ListBlockModel -> ListBlock(model.cover, hidden, anchor, type = model.data.type.asEditorType(), items = model.data.items)
            is BlockModel.LinkBlockModel -> LinkBlock(hidden, anchor, data = model.data)
            is BlockModel.QuizBlockModel -> QuizBlock(
                hash = model.data.hash, isHidden = hidden, anchor = anchor, title = model.data.title,
                options = model.data.options.map { QuizBlock.Option(it.id, it.text) }
            )
            is BlockModel.ButtonBlockModel -> ButtonBlock(
                ButtonBlock.Data.Text(model.data.url, model.data.textColor, model.data.backgroundColor),
                model.data.text, hidden, anchor
            )
            is BlockModel.Spotify -> universalBox(model.data, R.string.editor_button_spotify, hidden, anchor)
            is BlockModel.YaMusic -> universalBox(model.data, R.string.editor_button_ya_music, hidden, anchor)
            is BlockModel.PersonBlockModel -> PersonBlock(
                isHidden = hidden, anchor = anchor, imageData = model.data.image?.let(andropovModelMapper::convert),
                title = model.data.title, description = model.data.description
            )
            is BlockModel.TelegramBlockModel -> TelegramBlock(TelegramAndropovModelMapper.toBlockData(model.data.telegram), model.data.title, hidden, anchor)
            is BlockModel.EmbedBlockModel -> EmbedBlock(hidden, anchor, data = EmbedBlock.Data(model.data.originalId, null, model.data))
            is BlockModel.DividerBlockModel -> DividerBlock(model.cover, hidden, anchor, type = model.data.type.asEditorType())
            is BlockModel.CodeBlockModel -> CodeBlock(model.data.text, model.data.lang, hidden, anchor)
            is BlockModel.UnsupportedBlockModel -> UnsupportedBlock(model.data, model.type.name, model.anchor, hidden)
        }
    }

    /**
     * The item's source is read from the converted media data. The converter throws on unsupported
     * media, which fails the whole convert call.
     */
    private fun mediaItem(model: AndropovModel): MediaBlock.Item =
        andropovModelMapper.convert(model).let { MediaBlock.Item(it.source, it) }

    /**
     * name is a string resource id, resolved through the context into the button's text.
     */
    private fun universalBox(box: AndropovModel.Data.UniversalBox, name: Int, hidden: Boolean, anchor: String) = ButtonBlock(
        ButtonBlock.Data.AndropovUniversalBox(box.service, box.boxData.id, box.boxData.url, box.boxData.src, box.boxData.type, box.boxData.dataEncoded),
        context.getString(name), hidden, anchor
    )
}
