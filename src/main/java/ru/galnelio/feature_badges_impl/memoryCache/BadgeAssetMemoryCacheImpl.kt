/*
 * Keeps an in-memory map of badges by id, refilled from the repository stream in a coroutine
 * started at construction. loadBadgeModel returns null until the first emission arrives, or when
 * the id is absent.
 */
package ru.galnelio.feature_badges_impl.memoryCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.feature_badges_impl.repository.BadgeRepository

class BadgeAssetMemoryCacheImpl(
    private val repository: BadgeRepository,
    scope: CoroutineScope
) : BadgeAssetMemoryCache {
    private val badgesById = mutableMapOf<String, BadgeModel>()

    init {
        scope.launch {
            repository.getBadgesStream().collect { list ->
                badgesById.clear()
                // Clearing first drops badges that are gone from the stream; for duplicate ids,
                // the later entry wins.
                list.associateByTo(badgesById) { it.id }
            }
        }
    }

    override fun loadBadgeModel(id: String): BadgeModel? {
        return badgesById[id]
    }
}
