/*
 * Declares and implements the donation-registration calls on API.methodsV2, each body wrapped in
 * runCatching so any thrown exception becomes a failed Result.
 */
package ru.galnelio.osnova.datasource.donation

import javax.inject.Inject
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.donation.DonationStatusDto

/**
 * Registration for receiving donations: the phone number, its confirmation code and the account status.
 */
interface DonationRemoteDataSource {
    suspend fun getDonationStatus(): Result<DonationStatusDto>

    suspend fun registerPhoneNumber(number: String): Result<Unit>

    suspend fun sendConfirmationCode(): Result<Unit>

    suspend fun confirmPhoneNumber(code: String): Result<Unit>
}

class DonationRemoteDataSourceImpl @Inject constructor(
    private val api: API
) : DonationRemoteDataSource {
    /**
     * requireNotNull turns a response with no result into a failed Result carrying
     * IllegalArgumentException.
     */
    override suspend fun getDonationStatus() = runCatching { requireNotNull(api.methodsV2.getDonationStatus().result) }

    override suspend fun registerPhoneNumber(number: String) = runCatching {
        // The response is dropped; the trailing Unit makes each write return Result<Unit>, and the
        // second argument is passed as false here.
        api.methodsV2.registerDonationPhoneNumber(number, false)
        Unit
    }

    override suspend fun sendConfirmationCode() = runCatching {
        api.methodsV2.sendDonationConfirmationCode()
        Unit
    }

    override suspend fun confirmPhoneNumber(code: String) = runCatching {
        api.methodsV2.confirmDonationPhoneNumber(code)
        Unit
    }
}
