package ru.galnelio.domain_donation.usecase

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.core_model.user.UserModel
import ru.galnelio.osnova.usecase.UseCaseV2

class IsDonationRegistrationAvailableUseCase @Inject constructor(
) : UseCaseV2<UserModel, Boolean>(Dispatchers.Main) {
    /**
     * dateCreated must be epoch milliseconds to match currentTimeMillis and REGISTRATION_PERIOD; a
     * value in seconds would make every account pass rule1.
     */
    override suspend fun execute(params: UserModel) = try {
        // the account must be older than the registration period
        val rule1 = System.currentTimeMillis() - params.dateCreated >= REGISTRATION_PERIOD
        // rating must be at least 100
        val rule2 = params.rating >= 100
        // counter must be at least 1
        val rule3 = params.counters.entries >= 1
        // All three rules must hold, e.g. an account eight days old with rating 150 but no entries
        // gives false.
        Result.success(rule1 && rule2 && rule3)
    } catch (t: Throwable) {
        Result.failure(t)
    }

    /**
     * REGISTRATION_PERIOD equals 604 800 000 ms.
     */
    companion object {
        /** Minimum account age required for registration, 7 days */
        val REGISTRATION_PERIOD = TimeUnit.DAYS.toMillis(7L)
    }
}
