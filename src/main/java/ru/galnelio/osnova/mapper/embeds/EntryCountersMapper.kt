/*
 * Copies an entry's seven counters into the stored counters embed unchanged. convert and the
 * companion extension give the same output.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.EntryV2

class EntryCountersMapper @Inject constructor() : Mapper<EntryV2.Counters, Embeds.EntryCounters> {
    override fun convert(data: EntryV2.Counters): Embeds.EntryCounters {
        return data.mapCounters()
    }

    companion object {
        /**
         * Defined on the companion so other mappers can import it and call it directly on
         * EntryV2.Counters.
         */
        fun EntryV2.Counters.mapCounters(): Embeds.EntryCounters {
            return Embeds.EntryCounters(
                comments = comments,
                favorites = favorites,
                reposts = reposts,
                hits = hits,
                views = views,
                reads = reads,
                online = online
            )
        }
    }
}
