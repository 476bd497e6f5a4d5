/*
 * Turns each domain post block into the UI state that draws it, picking the case by the block's
 * type. Rich text goes through parseText and the injected TextParser. Images get crop URLs from
 * Leonardo. Durations and Telegram dates use a DateHelper built once from the context. Embedded
 * posts are rebuilt as a PostModel and handed to a PostUiMapper reached through dagger's Lazy. So
 * one BlockModel gives exactly one BlockUi, and nested embeds recurse through the other mapper.
 */
package ru.galnelio.feature_post.mapper

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import dagger.Lazy
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.embed.LinkEmbedState
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.core_common.compose.media.MediaTypeState
import ru.galnelio.core_common.compose.substrate.Substrate
import ru.galnelio.core_common.compose.substrate.asSubstrate
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.andropov.asImageUrl
import ru.galnelio.core_model.post.PostModel
import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.core_model.topic.TopicModel
import ru.galnelio.core_model.user.UserModel
import ru.galnelio.core_utils.common.ktx.toExternal
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.file.FileSourceStable
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_post.ui.component.SocialHeaderState
import ru.galnelio.feature_post.ui.model.AudioBlockUi
import ru.galnelio.feature_post.ui.model.BlockUi
import ru.galnelio.feature_post.ui.model.ButtonBlockUi
import ru.galnelio.feature_post.ui.model.CodeBlockUi
import ru.galnelio.feature_post.ui.model.DividerBlockUi
import ru.galnelio.feature_post.ui.model.EmbedBlockUi
import ru.galnelio.feature_post.ui.model.HeaderBlockUi
import ru.galnelio.feature_post.ui.model.LinkBlockUi
import ru.galnelio.feature_post.ui.model.ListBlockUi
import ru.galnelio.feature_post.ui.model.MediaBlockUi
import ru.galnelio.feature_post.ui.model.PersonBlockUi
import ru.galnelio.feature_post.ui.model.QuizBlockUi
import ru.galnelio.feature_post.ui.model.QuoteBlockUi
import ru.galnelio.feature_post.ui.model.SpotifyBlockUi
import ru.galnelio.feature_post.ui.model.TelegramBlockUi
import ru.galnelio.feature_post.ui.model.TextBlockUi
import ru.galnelio.feature_post.ui.model.UnsupportedBlockUi
import ru.galnelio.feature_post.ui.model.YaMusicBlockUi
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata

/**
 * Context is a plain constructor parameter rather than a property. It is used only to build
 * dateHelper and is not kept afterwards.
 */
class PostBlockUiMapper @Inject constructor(
    context: Context,
    private val textParser: TextParser,
    private val themeResourcesProvider: ThemeResourcesProvider,
    private val postUiMapper: Lazy<PostUiMapper>,
) : Mapper<BlockModel, BlockUi> {
    /**
     * One DateHelper per mapper instance, shared by the audio duration text and the Telegram post
     * subtitle.
     */
    private val dateHelper = DateHelper(context)

    /**
     * Used for header, list, person, quote, Telegram and typography text, so all of these share
     * the same link styling. Code, button and quiz text skip it and stay plain strings.
     */
    private fun parseText(textData: String): AnnotatedString {
        // Links in post blocks get the `text_active` colour and are not clickable.
        val metadata = HtmlLinksMetadata(
            color = R.color.text_active,
            clickable = false,
        )
        return textParser.parseToAnnotatedString(textData, metadata)
    }

    /**
     * The when has no else branch, so it must name every BlockModel subtype. Adding a subtype
     * breaks compilation until a case is added here.
     */
    override fun convert(data: BlockModel): BlockUi {
        return when (data) {
            is BlockModel.AudioBlockModel -> {
                // The cast expects the Audio variant of the Andropov data. Any other variant makes
                // convert throw ClassCastException.
                val duration = (data.data.audio.data as AndropovModel.Data.Audio).info.duration
                // The duration is widened to Long and then formatted by DateHelper into display
                // text. The block always starts in the Ready state.
                val number = dateHelper.formatDuration(duration.toLong())
                AudioBlockUi(
                    duration = number,
                    state = AudioBlockUi.State.Ready
                )
            }
            is BlockModel.ButtonBlockModel -> {
                ButtonBlockUi(
                    text = data.data.text
                )
            }
            is BlockModel.CodeBlockModel -> {
                CodeBlockUi(
                    code = data.data.text
                )
            }
            is BlockModel.DividerBlockModel -> {
                DividerBlockUi
            }
            is BlockModel.HeaderBlockModel -> {
                HeaderBlockUi(
                    text = parseText(textData = data.data.text)
                )
            }
            is BlockModel.LinkBlockModel -> {
                val blockData = data.data
                // The preview image is the model's image URL passed to Leonardo.buildCropUrl with
                // 700 and then made external. It is null when the model is absent or asImageUrl
                // gives null.
                val link = LinkEmbedState(
                    title = blockData.title,
                    url = blockData.url,
                    image = blockData.model?.asImageUrl()
                        ?.let { Leonardo.buildCropUrl(700, it) }
                        ?.toExternal()
                )
                LinkBlockUi(link)
            }
            is BlockModel.ListBlockModel -> {
                ListBlockUi(
                    type = when (data.data.type) {
                        // The two list types map one to one. Each item string is parsed on its
                        // own, so every entry keeps its own links and styling.
                        BlockModel.ListBlockModel.ListType.OL -> ListBlockUi.Type.ORDERED
                        BlockModel.ListBlockModel.ListType.UL -> ListBlockUi.Type.UNORDERED
                    },
                    items = ImmutableList.from(
                        data.data.items.map { item -> parseText(textData = item) }
                    )
                )
            }
            is BlockModel.MediaBlockModel -> {
                // Items are dropped when the safe cast fails or when the Media is neither Image
                // nor Movie. So the gallery can hold fewer entries than the block, and may even be
                // empty.
                MediaBlockUi(
                    medias = ImmutableList.from(
                        data.data.items.mapNotNull { media ->
                            when (val m = media.media.data as? AndropovModel.Data.Media) {
                                is AndropovModel.Data.Media.Image -> {
                                    MediaItemState(
                                        id = m.url,
                                        source = FileSource.External(Leonardo.buildDefaultCropUrl(m.url)),
                                        substrate = asSubstrate(m.height, m.width, m.color),
                                        mode = MediaItemState.Mode.Default(
                                            mediaType = if(m.type == "gif") {
                                                // An image whose type equals "gif" is shown as video
                                                // media. Every other image type stays a still image.
                                                MediaTypeState.Video()
                                            } else {
                                                MediaTypeState.Image
                                            }
                                        )
                                    )
                                }
                                is AndropovModel.Data.Media.Movie -> {
                                    // Movies get the same default crop URL and size substrate
                                    // built from their url as images do, but they always render as
                                    // video.
                                    MediaItemState(
                                        id = m.url,
                                        source = FileSource.External(Leonardo.buildDefaultCropUrl(m.url)),
                                        substrate = asSubstrate(m.height, m.width, m.color),
                                        mode = MediaItemState.Mode.Default(
                                            mediaType = MediaTypeState.Video()
                                        )
                                    )
                                }
                                else -> null
                            }
                        }
                    ),
                    addCorner = false
                )
            }
            is BlockModel.PersonBlockModel -> {
                // Title and description both go through parseText. The avatar follows the same
                // crop-700 chain as link previews and is wrapped in FileSourceStable. It ends up
                // null when there is no image.
                PersonBlockUi(
                    title = parseText(textData = data.data.title),
                    description = parseText(textData = data.data.description),
                    avatarSource = data.data.image?.asImageUrl()
                        ?.let { Leonardo.buildCropUrl(700, it) }
                        ?.toExternal()?.let(::FileSourceStable)
                )
            }
            is BlockModel.EmbedBlockModel -> {
                // `postUiMapper` is a `Lazy`, so `get()` runs only when an embed is mapped.
                EmbedBlockUi(
                    postId = data.data.originalId,
                    post = with(data.data) {
                        // The embed carries the post's author and topic as bare users; the rest of a user stays empty.
                        PostModel(originalId, title, topic?.let { TopicModel(it.id.toLong(), it.name, it.avatar) },
                            UserModel(user.id.toLong(), user.avatar, null, user.name, null, false, 0, 0, UserModel.Counters(0)),
                            isEditorial, blocks, date)
                    }.let { postUiMapper.get().convert(it) }
                )
            }
            is BlockModel.QuizBlockModel -> {
                // Options keep only their text, in their original order. The title is passed
                // through without parsing.
                QuizBlockUi(
                    title = data.data.title,
                    options = ImmutableList.from(data.data.options.map { q -> q.text }),
                )
            }
            is BlockModel.QuoteBlockModel -> {
                // Both the main text and the subline are parsed, so either one can carry styled
                // links.
                QuoteBlockUi(
                    primaryText = parseText(data.data.text),
                    secondaryText = parseText(data.data.subline),
                )
            }
            is BlockModel.Spotify -> SpotifyBlockUi
            is BlockModel.TelegramBlockModel -> {
                // Another unchecked cast: the telegram data must be the Telegram variant, or
                // convert throws ClassCastException.
                val tgData = (data.data.telegram.data as AndropovModel.Data.Telegram).tgData
                // Text that is blank after parsing yields no text block at all, rather than an
                // empty one.
                val text = parseText(tgData.text).takeIf(AnnotatedString::isNotBlank)?.let(::TextBlockUi)
                // Videos come before photos in the resulting gallery
                val media = (
                    tgData.videos.map { video ->
                        MediaItemState(
                            id = video.src,
                            source = FileSource.External(video.thumbnailUrl),
                            substrate = Substrate.Sizable(video.width, video.height),
                            mode = MediaItemState.Mode.Default(MediaTypeState.Video())
                        )
                    } + tgData.photos.map { photo ->
                        MediaItemState(
                            id = photo.leonardoUrl,
                            source = FileSource.External(photo.leonardoUrl),
                            substrate = Substrate.Sizable(photo.width, photo.height),
                            mode = MediaItemState.Mode.Default(MediaTypeState.Image)
                        )
                    }
                ).takeIf(List<MediaItemState>::isNotEmpty)?.let { mediaData ->
                    MediaBlockUi(
                        medias = ImmutableList.from(items = mediaData),
                        addCorner = false
                    )
                }
                // Both relativeDatetime and spellNumericMonth are turned on. The formatted result
                // becomes the header subtitle under the author's name.
                val subtitle = dateHelper.format(
                    tgData.datetime,
                    relativeDatetime = true,
                    spellNumericMonth = true
                )
                // The content lists text first, then media, skipping whichever came out null. The
                // media block is null when there are neither videos nor photos. So a post with
                // blank text and no attachments gets an empty content list.
                TelegramBlockUi(
                    SocialHeaderState(
                        title = tgData.author.name,
                        subtitle = subtitle,
                        primaryImage = FileSourceStable(FileSource.External(tgData.author.avatarUrl))
                    ),
                    ImmutableList.from(listOf(text, media).mapNotNull { it })
                )
            }
            is BlockModel.TypographyBlockModel -> {
                // Typography blocks become ordinary text blocks, using the same parsed styling as
                // headers.
                TextBlockUi(
                    text = parseText(textData = data.data.text)
                )
            }
            is BlockModel.UnsupportedBlockModel -> UnsupportedBlockUi
            is BlockModel.VideoBlockModel -> {
                // Two casts in a row: the video data must be the Video variant, and its thumbnail
                // data must be Media, or convert throws ClassCastException. The thumbnail's url,
                // not a video address, becomes both the item id and the crop source.
                val media = (data.data.video.data as AndropovModel.Data.Video).thumbnail.data as AndropovModel.Data.Media
                // This gallery always holds exactly one item, marked as video, with sizes taken
                // from the thumbnail. Corners are off, as in the other media galleries.
                MediaBlockUi(
                    medias = ImmutableList(
                        listOf(
                            MediaItemState(
                                id = media.url,
                                source = FileSource.External(Leonardo.buildDefaultCropUrl(media.url)),
                                substrate = Substrate.Sizable(media.width, media.height),
                                mode = MediaItemState.Mode.Default(
                                    mediaType = MediaTypeState.Video()
                                )
                            )
                        )
                    ),
                    addCorner = false
                )
            }
            is BlockModel.YaMusic -> YaMusicBlockUi
        }
    }
}
