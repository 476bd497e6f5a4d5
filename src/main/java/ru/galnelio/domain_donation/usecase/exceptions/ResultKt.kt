/*
 * Turns a failed Result into a donation-specific exception, widening a success to Result<R>
 * unchanged. A ServiceException whose message names an ExceptionType entry becomes the matching
 * exception; any other ServiceException becomes UndefinedDonationException. Errors that are not
 * ServiceException are passed through as they are.
 */
package ru.galnelio.domain_donation.usecase.exceptions

import ru.galnelio.osnova.exception.ServiceException

internal fun <R, T : R> Result<T>.mapToDonationException(): Result<R> {
    val error = this.exceptionOrNull() ?: return this

    val typedException = if (error is ServiceException) {
        // Matching is by exact, case-sensitive name, so a null or unknown message finds no entry
        // and falls to the else branch.
        val type = ExceptionType.entries.firstOrNull { it.name == error.message }
        when (type) {
            ExceptionType.RATING_VERIFICATION -> RatingVerificationException()
            ExceptionType.INCORRECT_PHONE_FORMAT -> IncorrectPhoneFormatException()
            ExceptionType.NUMBER_ALREADY_REGISTERED -> NumberAlreadyRegisteredException()
            ExceptionType.DONATIONS_ALREADY_REGISTERED -> DonationsAlreadyRegisteredException()
            ExceptionType.POSTS_COUNT_VERIFICATION -> PostsCountVerificationException()
            ExceptionType.RECEIVER_NOT_FOUND -> ReceiverNotFoundException()
            ExceptionType.INCORRECT_CONFIRMATION_CODE -> IncorrectConfirmationCodeException()
            else -> UndefinedDonationException()
        }
    } else {
        error
    }

    return Result.failure(typedException)
}
