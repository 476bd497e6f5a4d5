/*
 * Copies a subsite ban's text, until value and reason into the stored ban record one to one, with
 * no defaults or conversion.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.SubsiteV2

class DBBannedInfoMapper @Inject constructor() : Mapper<SubsiteV2.BannedInfo, Embeds.DBBannedInfo> {
    override fun convert(data: SubsiteV2.BannedInfo): Embeds.DBBannedInfo {
        return Embeds.DBBannedInfo(
            text = data.text,
            until = data.until,
            reason = data.reason
        )
    }
}
