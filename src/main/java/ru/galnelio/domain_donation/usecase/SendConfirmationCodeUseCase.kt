/*
 * Asks the repository to send a confirmation code and converts any failure with
 * mapToDonationException.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.data_donation.DonationRepositoryImpl
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.usecase.exceptions.mapToDonationException
import ru.galnelio.osnova.usecase.UseCaseV2

class SendConfirmationCodeUseCase @Inject constructor(
    private val donationRepository: DonationRepository,
) : UseCaseV2<Unit, Unit>(Dispatchers.Main) {
    /**
     * The Unit parameter is ignored; the cast requires the injected DonationRepository to be a
     * DonationRepositoryImpl.
     */
    override suspend fun execute(params: Unit) = (donationRepository as DonationRepositoryImpl)
        .sendConfirmationCode().mapToDonationException()
}
