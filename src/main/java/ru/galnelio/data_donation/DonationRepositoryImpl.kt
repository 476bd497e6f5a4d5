/*
 * Passes the donation calls straight to the remote data source. Only the status call changes the
 * result, turning the source's status into a domain model.
 */
package ru.galnelio.data_donation

import javax.inject.Inject
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.model.DonationStatusModel
import ru.galnelio.osnova.datasource.donation.DonationRemoteDataSource

class DonationRepositoryImpl @Inject constructor(
    private val remoteDataSource: DonationRemoteDataSource
) : DonationRepository {
    /**
     * mapCatching keeps a failed fetch as it is and turns a throw while mapping into a failure as
     * well.
     */
    suspend fun updateDonationStatus() = remoteDataSource.getDonationStatus().mapCatching {
        DonationStatusModel(it.phoneNumber, it.isConfirmed, it.balance)
    }

    suspend fun registerPhoneNumber(number: String) = remoteDataSource.registerPhoneNumber(number)

    suspend fun sendConfirmationCode() = remoteDataSource.sendConfirmationCode()

    suspend fun confirmPhoneNumber(code: String) = remoteDataSource.confirmPhoneNumber(code)
}
