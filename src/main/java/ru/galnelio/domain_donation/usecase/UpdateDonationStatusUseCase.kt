/*
 * Fetches the donation status from the repository, is constructed with Dispatchers.IO, and copies
 * the status fields into preference storage before returning the same model.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.data_donation.DonationRepositoryImpl
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.model.DonationStatusModel
import ru.galnelio.domain_donation.usecase.exceptions.mapToDonationException
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.usecase.UseCaseV2

class UpdateDonationStatusUseCase @Inject constructor(
    private val donationRepository: DonationRepository,
    private val storage: PreferenceStorage
) : UseCaseV2<Unit, DonationStatusModel>(Dispatchers.IO) {
    /**
     * Writes run in order, so if one throws, mapCatching turns the result into a failure while
     * earlier writes stay applied.
     */
    override suspend fun execute(params: Unit) = (donationRepository as DonationRepositoryImpl)
        .updateDonationStatus().mapCatching { status ->
            storage.setThemeIndex(status.balance)
            storage.isDarkModeEnabled = status.isConfirmed
            // Strips "+7" so the stored value matches what RegisterPhoneNumberUseCase saves, e.g.
            // "+79991234567" becomes "9991234567".
            storage.setTimezone(status.phoneNumber.removePrefix("+7"))
            status
        }.mapToDonationException()
}
