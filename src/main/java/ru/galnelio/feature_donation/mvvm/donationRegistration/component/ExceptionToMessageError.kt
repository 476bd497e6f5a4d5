/*
 * Turns an exception thrown during donation registration into a localized message. The when picks
 * a string resource id by exception type, and stringResource resolves it against the current
 * composition's resources. For that reason the function can only be called from composable code.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.domain_donation.usecase.exceptions.DonationsAlreadyRegisteredException
import ru.galnelio.domain_donation.usecase.exceptions.IncorrectConfirmationCodeException
import ru.galnelio.domain_donation.usecase.exceptions.IncorrectPhoneFormatException
import ru.galnelio.domain_donation.usecase.exceptions.NumberAlreadyRegisteredException
import ru.galnelio.domain_donation.usecase.exceptions.PostsCountVerificationException
import ru.galnelio.domain_donation.usecase.exceptions.RatingVerificationException
import ru.galnelio.domain_donation.usecase.exceptions.ReceiverNotFoundException

/**
 * Any exception outside the seven listed types, including unrelated ones, falls back to the
 * generic summary error string.
 */
@Composable
fun getErrorByThrowable(e: Exception): String {
    // The branches are tested top to bottom, so if one listed exception extends another, the
    // earlier branch decides the message.
    return stringResource(
        when (e) {
            is NumberAlreadyRegisteredException -> R.string.donation_registration_error_phone_exists
            is ReceiverNotFoundException -> R.string.donation_registration_error_receiver_not_found
            is PostsCountVerificationException -> R.string.donation_registration_error_posts
            is DonationsAlreadyRegisteredException -> R.string.donation_registration_error_enabled_donates
            is RatingVerificationException -> R.string.donation_registration_error_rating
            is IncorrectPhoneFormatException -> R.string.donation_registration_error_invalid_phone
            is IncorrectConfirmationCodeException -> R.string.donation_registration_error_incorrect_code
            else -> R.string.donation_registration_error_summary
        }
    )
}
