/*
 * Checks login form input and returns a Result whose errors carry a localized message read from
 * string resources.
 */
package ru.galnelio.osnova.mvvm.auth

import android.content.Context
import android.util.Patterns
import javax.inject.Inject
import javax.inject.Singleton
import ru.artrobot.siliconrus.R

@Singleton
class AuthDataValidator @Inject constructor(
    val context: Context
) {
    fun validateEmail(email: String): Result {
        // An empty email yields BadLength, while a non-empty one that fails Android's
        // EMAIL_ADDRESS pattern, such as "user@", yields InvalidFormat.
        if (email.isEmpty()) return Result.Error.BadLength(
            context.getString(R.string.auth_validate_common_is_empty)
        )
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Result.Error.InvalidFormat(
                context.getString(R.string.auth_validate_email_error)
            )
        }
        return Result.Success
    }

    fun validatePassword(password: String): Result {
        // Only emptiness is checked, so a password made of spaces passes.
        if (password.isEmpty()) return Result.Error.BadLength(
            context.getString(R.string.auth_validate_common_is_empty)
        )
        return Result.Success
    }

    sealed interface Result {
        object Success : Result

        /**
         * Error is open so callers can match any failure with one is-check and read message
         * without knowing the subtype.
         */
        open class Error(val message: String) : Result {
            class BadLength(message: String) : Error(message)
            class BadSymbols(message: String) : Error(message)
            class InvalidFormat(message: String) : Error(message)
        }
    }
}
