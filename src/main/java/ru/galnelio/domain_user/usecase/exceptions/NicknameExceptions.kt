package ru.galnelio.domain_user.usecase.exceptions

import ru.galnelio.osnova.exception.ServiceException

class NicknameFormatException(message: String?) : Exception(message)

class NicknameChangeLimitException(message: String?) : Exception(message)

class NicknameNoAccessException(message: String?) : Exception(message)

/**
 * The server's refusals of a new nickname become the exception of their kind (a malformed
 * nickname, too many changes, no right to change it); other failures pass as they are.
 */
fun <T> Result<T>.recoverToNicknameException(): Result<T> = recoverCatching { e ->
    throw when ((e as? ServiceException)?.error?.code) {
        422 -> NicknameFormatException(e.message)
        429 -> NicknameChangeLimitException(e.message)
        403 -> NicknameNoAccessException(e.message)
        else -> e
    }
}
