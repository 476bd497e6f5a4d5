/*
 * Keeps an in-memory copy of reaction assets, keyed by id, that follows the repository's asset
 * stream. Collection starts as soon as the object is constructed, in the given scope. Until the
 * first emission arrives, reads return an empty list or null.
 */
package ru.galnelio.data_reaction

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.domain_reaction.ReactionAssetMemoryCache
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.domain_reaction.model.ReactionAssetModel

internal class ReactionAssetMemoryCacheImpl(
    private val repository: ReactionRepository,
    scope: CoroutineScope
) : ReactionAssetMemoryCache {
    private val assetCache = ConcurrentHashMap<Int, ReactionAssetModel>()

    init {
        // This runs until the scope is cancelled or the stream completes. Each emitted list
        // replaces what the cache holds.
        scope.launch {
            repository.getAssetsStream().collect { list ->
                val newMap = list.associateBy(
                    keySelector = { it.id },
                    valueTransform = { it }
                )

                // Remove outdated elements
                val toRemove = assetCache.keys - newMap.keys
                // Example: if the cache holds {1,2} and the stream emits {2,3}, id 1 is removed
                // here, then 2 and 3 are put.
                for (id in toRemove) {
                    assetCache.remove(id)
                }

                // Put new
                assetCache.putAll(newMap)
            }
        }
    }

    /**
     * Returns a snapshot copy. The list follows the map's iteration order, not the assets' order
     * field.
     */
    override fun getAssets(): List<ReactionAssetModel> = assetCache.values.toList()

    override fun getAsset(id: Int): ReactionAssetModel? {
        return assetCache[id]
    }
}
