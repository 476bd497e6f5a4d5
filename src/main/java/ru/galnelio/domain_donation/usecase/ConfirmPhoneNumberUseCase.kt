/*
 * Passes the given string to the repository's confirmPhoneNumber and, on success, sets
 * storage.isDarkModeEnabled to true; any failure goes through mapToDonationException.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.data_donation.DonationRepositoryImpl
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.usecase.exceptions.mapToDonationException
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.usecase.UseCaseV2

class ConfirmPhoneNumberUseCase @Inject constructor(
    private val donationRepository: DonationRepository,
    private val storage: PreferenceStorage
) : UseCaseV2<String, Unit>(Dispatchers.Main) {
    /**
     * Casts to DonationRepositoryImpl because the interface declares nothing; mapCatching turns a
     * throwing storage write into a failure and replaces the success value with Unit.
     */
    override suspend fun execute(params: String) = (donationRepository as DonationRepositoryImpl)
        .confirmPhoneNumber(params).mapCatching {
            storage.isDarkModeEnabled = true
        }.mapToDonationException()
}
