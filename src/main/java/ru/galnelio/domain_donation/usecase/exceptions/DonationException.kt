package ru.galnelio.domain_donation.usecase.exceptions

/** Why donation registration failed; the screens show a message per kind. */
open class DonationException : Exception()

class RatingVerificationException : DonationException()
class IncorrectPhoneFormatException : DonationException()
class NumberAlreadyRegisteredException : DonationException()
class DonationsAlreadyRegisteredException : DonationException()
class PostsCountVerificationException : DonationException()
class ReceiverNotFoundException : DonationException()
class IncorrectConfirmationCodeException : DonationException()
class UndefinedDonationException : DonationException()

/** The server's error messages for registration failures. */
enum class ExceptionType {
    RATING_VERIFICATION,
    INCORRECT_PHONE_FORMAT,
    NUMBER_ALREADY_REGISTERED,
    DONATIONS_ALREADY_REGISTERED,
    POSTS_COUNT_VERIFICATION,
    RECEIVER_NOT_FOUND,
    INCORRECT_CONFIRMATION_CODE,
}
