/*
 * Returns true only when the trimmed string has exactly six digit characters.
 */
package ru.galnelio.domain_donation.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers

import ru.galnelio.osnova.usecase.UseCaseV2

/** Checks that the code consists of exactly six digits */
class ValidateCodeUseCase @Inject constructor(
) : UseCaseV2<String, Boolean>(Dispatchers.Main) {
    override suspend fun execute(params: String) = try {
        val trim = params.trim()
        // Surrounding whitespace is ignored, so " 123456 " passes, while "12345a" and "1234567"
        // fail.
        Result.success(trim.length == 6 && trim.all { it.isDigit() })
    } catch (t: Throwable) {
        Result.failure(t)
    }
}
