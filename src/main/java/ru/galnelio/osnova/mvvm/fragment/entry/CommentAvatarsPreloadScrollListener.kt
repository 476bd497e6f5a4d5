/*
 * Warms the image cache with comment author avatars around the visible part of a list while it
 * scrolls. On each scroll event, onScrolled scans the adapter's items from the first visible
 * position backwards to the start and forwards to the end. URLs of non-animated header avatars go
 * to the shared Coil loader, and preloadedUrls keeps any URL from being sent twice across events.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil3.SingletonImageLoader
import coil3.request.ImageRequest


import kotlin.ranges.IntProgression

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

import timber.log.Timber

class CommentAvatarsPreloadScrollListener(
    private val adapter: ListAdapter,
    private val appContext: Context,
) : RecyclerView.OnScrollListener() {
    /**
     * 50 элементов - это комментарии, а не сами рил элементы списка, т.е. не 50 экранов
     */
    private val preloadCount = 50

    /**
     * The set only grows for the listener's lifetime. It is checked before enqueuing, so each URL
     * is requested once even though scroll events repeat the same ranges.
     */
    private val preloadedUrls = mutableSetOf<String>()

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // With any other layout manager type the listener does nothing.
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager

        if (linearLayoutManager == null) {
            return
        }

        val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()

        // The first visible item falls in both ranges, so both passes scan it.
        adapter.getItems().also { items ->
            preloadAvatars(
                items = items,
                indices = firstVisible downTo 0,
            )

            preloadAvatars(
                items = items,
                indices = firstVisible until items.size,
            )
        }
    }

    private fun preloadAvatars(
        items: List<ListItem>,
        indices: IntProgression,
    ) {
        val preloadCount = preloadCount
        var count = 0

        for (i in indices) {
            // count is checked only before each item, so a pass stops after the first item that
            // takes it above 25 avatars. Every header avatar counts, including animated or already
            // preloaded ones. NO_POSITION (-1) arrives when nothing is visible: the backward range
            // -1 downTo 0 is empty, and the forward pass stops here at once.
            if (count > (preloadCount / 2) || i == RecyclerView.NO_POSITION) {
                break
            }

            val item = items[i]
            val elements = (item as? CommentListItem)?.elements.orEmpty()

            elements
                .filterIsInstance<CommentBuilder.Element.Header>()
                .mapNotNull { it.avatar }
                .forEach { avatar ->
                    count++

                    val isNotAnimatedAvatar = avatar is Avatar.Default

                    val url = avatar.imageUrl
                    val isUrlAlreadyPreloaded = preloadedUrls.contains(url)

                    // Only Avatar.Default avatars are fetched; other avatar types still use up the
                    // count.
                    if (isNotAnimatedAvatar && !isUrlAlreadyPreloaded) {
                        preloadedUrls.add(url)

                        Timber.tag("CommentAvatarsPreload").d("Preload from url: $url")

                        url
                            .let { url ->
                                ImageRequest
                                    .Builder(appContext)
                                    .data(url)
                            }.build()
                            .also { request ->
                                SingletonImageLoader.get(appContext).enqueue(request)
                            }
                    }
                }
        }
    }

    companion object
}
