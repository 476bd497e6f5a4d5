/*
 * Copies a DonationDto's amount and isDonated into a new DonationModel field for field, with
 * nothing injected.
 */
package ru.galnelio.core_mapper.donation

import ru.galnelio.core_model.comment.DonationModel
import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.osnova.sdk.model.donation.DonationDto
import javax.inject.Inject

class DonationMapper @Inject constructor(
) : Mapper<DonationDto, DonationModel> {
    override fun convert(data: DonationDto): DonationModel {
        return DonationModel(data.amount, data.isDonated)
    }
}
