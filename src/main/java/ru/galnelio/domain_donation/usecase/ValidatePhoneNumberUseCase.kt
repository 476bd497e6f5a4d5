/*
 * Accepts a trimmed phone number of ten digits, optionally preceded by "+7", and returns false
 * rather than a failure for bad input.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.osnova.usecase.UseCaseV2

/** Checks whether the phone number is valid */
class ValidatePhoneNumberUseCase @Inject constructor(
) : UseCaseV2<String, Boolean>(Dispatchers.Main) {
    override suspend fun execute(params: String) = try {
        val trim = params.trim()

        Result.success(
            when {
                // Thirteen or more characters can't fit "+7" plus ten digits.
                trim.length > 12 -> false
                else -> {
                    val withoutStartingPlus = trim.removePrefix("+7")
                    // An 11-digit number starting with 8, such as "89991234567", gives false.
                    withoutStartingPlus.length == 10 && withoutStartingPlus.all { it.isDigit() }
                }
            }
        )
    } catch (t: Throwable) {
        Result.failure(t)
    }

    companion object
}
