/*
 * Converts a stored reaction asset row into the domain model.
 */
package ru.galnelio.data_reaction.mapper

import javax.inject.Inject
import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.osnova.db.entities.ReactionAssetDb
import ru.galnelio.osnova.mapper.Mapper

class ReactionAssetModelMapper @Inject constructor() : Mapper<ReactionAssetDb, ReactionAssetModel> {
    /**
     * The type is uppercased before lookup, so its letter case does not matter. A type that names
     * no Availability constant makes valueOf throw IllegalArgumentException.
     */
    override fun convert(data: ReactionAssetDb) = ReactionAssetModel(
        id = data.id,
        availability = ReactionAssetModel.Availability.valueOf(data.type.uppercase()),
        staticUrl = data.staticUuid,
        animatedUrl = data.animatedUuid,
        order = data.order
    )
}
