/*
 * Maps subsites one to one, in input order, into subsite rows that share one listener. Each row
 * shows the name, a formatted subscriber count, an avatar URL, a badge taken from the badge memory
 * cache, an optional rank with its change, and a subscribe button.
 */
package ru.galnelio.osnova.mvvm.discovery.provider

import android.content.Context
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_badges.delegate.ktx.resolveBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.Subsite
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState

class DiscoverySubsiteItemListItemsProvider @Inject constructor(
    private val context: Context,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache
) {
    /**
     * The subscribe button is shown only for subsites the user does not follow yet.
     */
    private fun SubsitePOJO.isSubscribeButtonVisible(): Boolean = isSubscribed.not()

    fun toListItems(
        subsites: List<SubsitePOJO>,
        withRating: Boolean,
        listener: SubsiteItemListItem.Listener
    ): List<SubsiteItemListItem> = subsites.map { data ->
        val rating = if (withRating) {
            // A missing rank is shown as 0.
            val rank = data.rank.intOrZero()
            val prevRank = data.prevRank
            // The change is prevRank minus rank. For example, rank 3 with prevRank 5 gives +2,
            // rank 4 with prevRank 4 gives no change, and a missing prevRank also gives no change.
            if (prevRank == null) {
                rank to null
            } else (prevRank - rank)
                .let { difference -> if (difference != 0) rank to difference else rank to null }
        } else null

        // A missing badge id, or a badge the cache cannot resolve to a URL, leaves the badge null.
        // A missing name becomes an empty title.
        SubsiteItemListItem(
            data = SubsiteItemListItem.Data(
                state = SubsiteItemState(
                    id = data.id,
                    title = createPlain(data.name.orEmpty()),
                    subscribers = createPlain(Subsite.formatSubscribersText(context, data.counters?.subscribers)),
                    avatar = FileSource.External(Leonardo.buildAvatarUrl(data.avatarUuid.orEmpty())),
                    badge = data.badgeId?.let { badgeAssetMemoryCache.loadBadgeModel(it) }?.resolveBadgeUrl()
                        ?.let { FileSource.External(it) },
                    ratingState = rating?.let { SubsiteItemState.RatingState(it.first, it.second) },
                    subscribeButtonState = if (data.isSubscribeButtonVisible())
                        SubsiteItemState.ButtonState(Text.Resource(R.string.action_subscribe)) else null
                )
            )
        ).apply {
            // The caller's listener is set on every row, so it handles all subsites in the list.
            this.listener = listener
        }
    }
}
