/*
 * Converts a stored reaction counter row into the counter model, copying the row's reactionId into
 * assetId and keeping count and the selected flag.
 */
package ru.galnelio.data_reaction.mapper

import javax.inject.Inject
import ru.galnelio.core_model.reaction.ReactionsModel.CounterModel
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.mapper.Mapper

class ReactionCounterModelMapper @Inject constructor() : Mapper<ReactionCounterDb, CounterModel> {
    override fun convert(data: ReactionCounterDb) = CounterModel(
        assetId = data.reactionId,
        count = data.count,
        isSelected = data.isSelected
    )
}
