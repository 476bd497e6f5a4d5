/*
 * Turns a possibly null API v3 exception into user-facing text and reads an optional freeze end
 * time from its data payload. The text comes from mapping the error code to a string resource. The
 * date is read from a "frozenUntil" field, used only when the data is a JSON object.
 */
package ru.galnelio.osnova.util.helper

import android.content.Context

import com.google.gson.JsonObject

import java.util.Date
import java.util.concurrent.TimeUnit

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3.Code

class Api3ExceptionWrapper(val exception: OsnovaExceptionV3?) {
    fun getLocalizedText(context: Context): String {
        // A null exception or a null code falls through to the error_wtf string.
        return context.getString(when (exception?.code) {
            Code.UNKNOWN_ERROR -> R.string.exception_code_unknown_error
            Code.UNEXPECTED_ERROR -> R.string.exception_code_unexpected_error
            Code.FROZEN_ACCOUNT -> R.string.exception_code_frozen_account
            Code.ACCESS_TOKEN_EXPIRED -> R.string.exception_code_access_token_expired
            Code.EMAIL_ALREADY_EXISTS -> R.string.exception_code_email_already_exists
            Code.INVALID_USERNAME_OR_PASSWORD -> R.string.exception_code_invalid_username_or_password
            Code.REFRESH_TOKEN_NOT_FOUND -> R.string.exception_code_refresh_token_not_found
            Code.REFRESH_TOKEN_EXPIRED -> R.string.exception_code_refresh_token_expired
            Code.REGISTRATION_ATTEMPTS_LIMIT -> R.string.exception_code_registration_attempts_limit
            Code.SOCIAL_ACCOUNT_ALREADY_EXISTS -> R.string.exception_code_social_account_already_exists
            Code.USER_NOT_FOUND -> R.string.exception_code_user_not_found
            Code.INVALID_EMAIL -> R.string.exception_code_invalid_email
            Code.INVALID_CHANGE_PASSWORD_TOKEN -> R.string.exception_code_invalid_change_password_token
            Code.INVALID_CONFIRM_EMAIL_TOKEN -> R.string.exception_code_invalid_confirm_email_token
            null -> R.string.error_wtf
        })
    }

    /**
     * Null when the data is not a JsonObject or has no "frozenUntil" key. The value is read as
     * seconds since the epoch, so 1700 becomes a Date of 1,700,000 ms.
     */
    val frozenUntil: Date?
        get() = (exception?.data as? JsonObject)?.get("frozenUntil")?.asLong?.let {
            Date(TimeUnit.SECONDS.toMillis(it))
        }
}
