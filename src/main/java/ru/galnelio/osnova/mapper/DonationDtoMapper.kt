/*
 * Maps a DonationDto to the Embeds.Donation stored with entries, keeping only the amount and
 * whether the user has donated.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.sdk.model.donation.DonationDto

class DonationDtoMapper @Inject constructor() : Mapper<DonationDto, Embeds.Donation> {
    override fun convert(data: DonationDto) = Embeds.Donation(data.amount, data.isDonated)
}
