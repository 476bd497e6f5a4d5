/*
 * Converts one timeline entry at a time into list rows for the loader. Each call first checks the
 * current hide lists, then hands the entry and the timeline callback to the shared discovery post
 * provider. The clicks of the resulting rows go to that callback.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate
import ru.galnelio.osnova.loader.LoaderConverter
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryPostListItemsProvider
import ru.galnelio.osnova.provider.EditorialNoteProvider

/**
 * Turns each timeline entry into its header, content and footer rows; hidden posts, and posts of
 * hidden authors and subsites, give no rows.
 */
class TimelineConverter(
    private val timelineState: StateFlowTimeline,
    private val hiddenPosts: LiveData<PostHideDelegate.HiddenPosts?>,
    private val callback: TimelineCallback,
    auth: Auth,
    gson: Gson,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    reactionUiMapper: ReactionUiMapper,
    avatarProvider: AvatarProvider,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    postPlayerControls: PostPlayerControls,
    editorialNoteProvider: EditorialNoteProvider
) : LoaderConverter<EntryPojoMini, ListItem> {
    /**
     * Built once per converter from the injected dependencies, so every entry is turned into rows
     * by the same provider.
     */
    private val provider = DiscoveryPostListItemsProvider(
        auth, gson, dynamicColors, postPlayerControls, badgeAssetMemoryCache, avatarProvider, editorialNoteProvider, reactionUiMapper
    )

    override fun convert(position: Int, data: EntryPojoMini): List<ListItem> {
        // Read at the moment of conversion: an entry already converted keeps its rows until it is
        // converted again, and a null value filters nothing.
        val hidden = hiddenPosts.value
        // Any one match hides the entry. For example, an entry whose own id is not hidden still
        // gives no rows when its authorId is in authorIds.
        if (hidden != null && (data.entryId in hidden.postIds || data.authorId in hidden.authorIds || data.subsiteId in hidden.subsiteIds)) {
            return emptyList()
        }
        // The provider decides how many rows the entry gets.
        return provider.provide(data, callback)
    }
}
