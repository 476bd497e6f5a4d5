package ru.galnelio.domain_donation.usecase

import kotlinx.coroutines.Dispatchers

import ru.galnelio.domain_donation.usecase.exceptions.DonationTooBigException
import ru.galnelio.domain_donation.usecase.exceptions.DonationTooSmallException
import ru.galnelio.osnova.usecase.UseCaseV2

/**
 * Validates a donation amount: amounts from 100 to 10 000 inclusive succeed, smaller ones fail
 * with [DonationTooSmallException], larger ones with [DonationTooBigException]
 */
class ValidateDonationAmountUseCase : UseCaseV2<Int, Unit>(Dispatchers.IO) {
    /**
     * Both exceptions thrown inside are caught below and returned as failures, never propagated.
     */
    override suspend fun execute(params: Int) = try {
        Result.success(
            if (params in 100..10_000) Unit
            else when (params < 100) {
                // Reached only outside 100..10_000, so true means below 100: 99 fails as too
                // small, 10_001 as too big.
                true -> throw DonationTooSmallException()
                false -> throw DonationTooBigException()
            }
        )
    } catch (t: Throwable) {
        Result.failure(t)
    }

    companion object
}
