/*
 * Maps a post model into its preview UI model. The header gets the author's name, the date
 * formatted by DateHelper, an optional badge from the memory cache, and a crop URL built from the
 * avatar. The blocks list is the title block, when there is one, followed by the content blocks
 * from PostBlockUiMapper.
 */
package ru.galnelio.feature_post.mapper

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import javax.inject.Inject
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.subsite.HeaderState
import ru.galnelio.core_model.andropov.asImageUrl
import ru.galnelio.core_model.post.PostModel
import ru.galnelio.core_utils.common.ktx.toExternal
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.feature_badges.delegate.ktx.resolveBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.ui.model.PostUi
import ru.galnelio.feature_post.ui.model.TitleBlockUi

/**
 * The badge is left out when the author has no badge id or the cache yields no model or URL. A
 * blank title such as "  " adds no title block, so the blocks then start with the first mapped
 * content block.
 */
class PostUiMapper @Inject constructor(
    context: Context,
    private val postBlockUiMapper: PostBlockUiMapper,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache
) : Mapper<PostModel, PostUi> {

    /**
     * Built once from the injected context; the mapper keeps no other reference to the context.
     */
    private val dateHelper = DateHelper(context)

    /** The header as a comment's; the title (badged for editorial posts) leads the blocks. */
    override fun convert(value: PostModel) = PostUi(
        headerState = HeaderState(
            user = value.author.name,
            onAuthorClicked = null,
            date = dateHelper.format(value.date, true, true),
            badge = value.author.badgeId
                ?.let { badgeAssetMemoryCache.loadBadgeModel(it) }
                ?.resolveBadgeUrl()
                ?.let { FileSource.External(it) },
            avatar = Leonardo.buildDefaultCropUrl(value.author.avatar.asImageUrl()).toExternal()
        ),
        blocks = ImmutableList.from(
            listOfNotNull(value.title.takeIf { it.isNotBlank() }?.let { TitleBlockUi(AnnotatedString(it), value.isEditorial) }) +
                postBlockUiMapper.mapAll(value.blocks)
        )
    )
}
