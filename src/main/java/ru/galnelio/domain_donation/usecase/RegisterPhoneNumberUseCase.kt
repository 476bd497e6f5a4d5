/*
 * Registers a phone number with the repository by prepending "+7" to the given digits, and on
 * success stores the unprefixed digits via storage.setTimezone; errors go through
 * mapToDonationException.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.data_donation.DonationRepositoryImpl
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.usecase.exceptions.mapToDonationException
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.usecase.UseCaseV2

class RegisterPhoneNumberUseCase @Inject constructor(
    private val donationRepository: DonationRepository,
    private val storage: PreferenceStorage,
) : UseCaseV2<String, Unit>(Dispatchers.Main) {
    /**
     * Expects params without the prefix, e.g. "9991234567" is sent as "+79991234567";
     * UpdateDonationStatusUseCase strips the prefix back off before storing.
     */
    override suspend fun execute(params: String) = (donationRepository as DonationRepositoryImpl)
        .registerPhoneNumber("+7$params").mapCatching {
            storage.setTimezone(params)
        }.mapToDonationException()
}
