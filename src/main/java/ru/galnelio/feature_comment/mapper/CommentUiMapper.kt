/*
 * Turns a CommentModel into the CommentUi that displays it. The header holds the author name, the
 * formatted date, an optional badge image and a cropped avatar. The text is parsed into an
 * annotated string with coloured links. The attached media are split into two lists: entries whose
 * data are images or movies become media items, link entries become link embeds, and any other
 * kind is dropped.
 */
package ru.galnelio.feature_comment.mapper

import android.content.Context
import javax.inject.Inject
import kotlin.time.Duration
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.embed.LinkEmbedState
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.media.MediaItemState
import ru.galnelio.core_common.compose.media.MediaTypeState
import ru.galnelio.core_common.compose.subsite.HeaderState
import ru.galnelio.core_common.compose.substrate.asSizableColorfulOrSizable
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.andropov.asImageUrl
import ru.galnelio.core_model.comment.CommentModel
import ru.galnelio.core_utils.common.ktx.toExternal
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_badges.delegate.ktx.resolveBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_comment.model.CommentUi
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata

class CommentUiMapper @Inject constructor(
    context: Context,
    private val textParser: TextParser,
    private val themeResourcesProvider: ThemeResourcesProvider,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache
) : Mapper<CommentModel, CommentUi> {

    /**
     * Built once from the injected context and reused for every comment this mapper converts.
     */
    private val dateHelper = DateHelper(context)

    override fun convert(data: CommentModel) = with(data) {
        val head = HeaderState(
            user = data.author.name,
            onAuthorClicked = null,
            date = dateHelper.format(data.date, true, true),
            badge = data.author.badgeId
                ?.let { badgeAssetMemoryCache.loadBadgeModel(it) }
                ?.resolveBadgeUrl()
                ?.let { FileSource.External(it) },
            avatar = data.author.avatar
                .asImageUrl()
                .let { Leonardo.buildDefaultCropUrl(it) }
                .toExternal()
        )

        val body = textParser.parseToAnnotatedString(
            text = data.text,
            metadata = HtmlLinksMetadata(color = R.color.text_active)
        )

        // Both lists scan the same media entries and keep them by the type of their data, so each
        // list follows the media order.
        val mediaItems = ImmutableList.from(media.mapNotNull {
            val data = it.data as? AndropovModel.Data.Media ?: return@mapNotNull null

            val type = when (data) {
                is AndropovModel.Data.Media.Image -> when (data.type) {
                    "gif" -> MediaTypeState.Video(Duration.ZERO)
                    else -> MediaTypeState.Image
                }
                is AndropovModel.Data.Media.Movie -> MediaTypeState.Video(Duration.ZERO)
            }

            // The raw URL is kept next to the cropped version that is loaded as the preview input.
            val url = data.url
            val input = FileSource.External(Leonardo.buildDefaultCropUrl(data.url))
            // Substrate is built from the media's colour together with its width and height.
            val substrate = data.color.asSizableColorfulOrSizable(data.width, data.height)

            MediaItemState(url, input, substrate, MediaItemState.Mode.Default(type))
        })

        val linkEmbeds = ImmutableList.from(media.mapNotNull {
            val data = it.data as? AndropovModel.Data.Link ?: return@mapNotNull null
            LinkEmbedState(
                url = data.url,
                title = data.title,
                image = data.model
                    ?.asImageUrl()
                    ?.let { Leonardo.buildCropUrl(700, it) }
                    ?.toExternal()
            )
        })

        CommentUi(id, head, body, mediaItems, linkEmbeds)
    }
}
