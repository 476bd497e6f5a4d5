/*
 * Builds the Embeds.SubsiteCounters embed from nullable API counters, putting zero in place of
 * each missing number so the stored counters are not null.
 */
package ru.galnelio.osnova.mapper.embeds

import javax.inject.Inject

import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.SubsiteV2

class SubsiteCountersMapper @Inject constructor() : Mapper<SubsiteV2.Counters?, Embeds.SubsiteCounters> {
    /**
     * A null input, or a null field, gives 0 for every count and for votes.entries, but
     * achievements stays null because it has no default; votes is always built.
     */
    private fun toSubsiteCounters(counters: SubsiteV2.Counters?) = Embeds.SubsiteCounters(
        entries = counters?.entries ?: 0,
        comments = counters?.comments ?: 0,
        favorites = counters?.favorites ?: 0,
        subscribers = counters?.subscribers ?: 0,
        subscriptions = counters?.subscriptions ?: 0,
        achievements = counters?.achievements,
        votes = Embeds.SubsiteCountersVotes(
            entries = counters?.votes?.entries ?: 0
        )
    )

    override fun convert(item: SubsiteV2.Counters?) = toSubsiteCounters(item)
}
