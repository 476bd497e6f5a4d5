/*
 * Gives in-memory access to reaction assets: the whole list, or one by id, which may be null.
 */
package ru.galnelio.domain_reaction

import ru.galnelio.domain_reaction.model.ReactionAssetModel

interface ReactionAssetMemoryCache {
    fun getAssets(): List<ReactionAssetModel>
    fun getAsset(id: Int): ReactionAssetModel?
}
