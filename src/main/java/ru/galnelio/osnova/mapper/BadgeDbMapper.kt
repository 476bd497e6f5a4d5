/*
 * Copies a badge asset from the SDK response field by field into a DBBadge database entity,
 * keeping its id, type string and static and animated uuids unchanged.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.db.entities.DBBadge
import ru.galnelio.osnova.sdk.model.BadgeAssetsDto

class BadgeDbMapper @Inject constructor() : Mapper<BadgeAssetsDto.BadgeAsset, DBBadge> {
    override fun convert(data: BadgeAssetsDto.BadgeAsset): DBBadge {
        return DBBadge(
            id = data.id,
            type = data.type,
            staticUuid = data.staticUuid,
            animatedUuid = data.animatedUuid,
        )
    }
}
