/*
 * Builds the reaction list shown to the user by combining stored reaction counters with every
 * asset in the in-memory reaction cache. Counters go through convert and cached assets through
 * mappingFromAsset. Both work out selectability with isReactionAvailable against the current Auth.
 */
package ru.galnelio.osnova.modules.reaction.provider

import javax.inject.Inject
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.domain_reaction.ReactionAssetMemoryCache
import ru.galnelio.domain_reaction.ktx.getAssetUrl
import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.feature_reaction.state.ReactionUi
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.reaction.ktx.isReactionAvailable

class ReactionUiMapper @Inject constructor(
    private val reactionAssetMemoryCache: ReactionAssetMemoryCache,
    private val auth: Auth
) : Mapper<ReactionCounterDb, ReactionUi> {
    /**
     * Counter-based entries come before asset-based ones, so distinctBy keeps the counter entry
     * when both share a reactionId; for example, counter 5 with count 3 and cached asset 5 yield
     * one item with count 3.
     */
    override fun mapAll(list: List<ReactionCounterDb>): ArrayList<ReactionUi> {
        super.mapAll(list)
            .plus(reactionAssetMemoryCache.getAssets().map(::mappingFromAsset))
            //исключаем повторяющиеся ассеты
            .distinctBy { it.reactionId }
            .let { return ArrayList(it) }
    }

    override fun convert(data: ReactionCounterDb): ReactionUi {
        with(data) {
            // May be null when the cache holds no asset for this counter's id, hence the safe
            // calls below.
            val reaction = reactionAssetMemoryCache.getAsset(reactionId)
            val isDefaultReaction = reactionId == 1

            return ReactionUi(
                reactionId = reactionId,
                count = count,
                isSelected = isSelected,
                isDefault = isDefaultReaction,
                isSelectAvailable = !reaction?.isReactionAvailable(auth).isEqualOrFalse(false),
                isDonation = false,
                source = FileSource.External(reaction.getAssetUrl()),
                order = reaction?.order.intOrZero()
            )
        }
    }

    private fun mappingFromAsset(
        reactionAssetModel: ReactionAssetModel
    ): ReactionUi {
        val isDefaultReaction = reactionAssetModel.id == 1
        // Assets not backed by a counter start with a zero count and unselected, and selectability
        // is the plain result of isReactionAvailable.
        val youCantSetReaction = !reactionAssetModel.isReactionAvailable(auth)

        return ReactionUi(
            reactionId = reactionAssetModel.id,
            count = 0,
            isSelected = false,
            isDefault = isDefaultReaction,
            isSelectAvailable = !youCantSetReaction,
            isDonation = false,
            source = FileSource.External(reactionAssetModel.getAssetUrl()),
            order = reactionAssetModel.order
        )
    }
}
