/*
 * Maps a stored DBBadge to BadgeModel through a companion function that convert delegates to.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.feature_badges.model.BadgeModel
import ru.galnelio.osnova.db.entities.DBBadge

class BadgeModelMapper @Inject constructor() : Mapper<DBBadge, BadgeModel> {

    companion object {
        /**
         * The stored type string is upper-cased and must match a BadgeModel.Type constant by name,
         * otherwise valueOf throws IllegalArgumentException.
         */
        fun toBadgeModel(data: DBBadge): BadgeModel {
            return BadgeModel(
                id = data.id,
                type = BadgeModel.Type.valueOf(data.type.uppercase()),
                staticUuid = data.staticUuid,
                animatedUuid = data.animatedUuid,
            )
        }
    }

    override fun convert(data: DBBadge): BadgeModel {
        return toBadgeModel(data)
    }
}
