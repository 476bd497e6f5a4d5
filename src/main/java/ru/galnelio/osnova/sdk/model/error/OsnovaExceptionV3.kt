/*
 * Exception with a fixed Code plus a JSON data payload and a message, both mutable and filled
 * after construction. Its cause is the given throwable or, when none is given, a placeholder
 * Exception.
 */
package ru.galnelio.osnova.sdk.model.error

import com.google.gson.JsonElement

/*
 * Динамическая модель ошибки от микросервиса авторизации
 * */
class OsnovaExceptionV3(
    val code: Code,
    private val originalException: Throwable? = null
) : Exception() {
    var data: JsonElement? = null
    override var message: String? = null

    /**
     * Because this is lazy, the placeholder Exception and its stack trace are only created when
     * cause is first read.
     */
    private val _original by lazy { originalException ?: Exception() }

    override val cause: Throwable
        get() = _original

    /**
     * The numeric values are not contiguous: 106 is absent, and UNKNOWN_ERROR uses -1.
     */
    enum class Code(val code: Int) {
        UNKNOWN_ERROR(-1),
        UNEXPECTED_ERROR(100),

        FROZEN_ACCOUNT(101),
        ACCESS_TOKEN_EXPIRED(102),
        EMAIL_ALREADY_EXISTS(103),
        INVALID_USERNAME_OR_PASSWORD(104),
        REFRESH_TOKEN_NOT_FOUND(105),
        REFRESH_TOKEN_EXPIRED(107),

        REGISTRATION_ATTEMPTS_LIMIT(108),
        SOCIAL_ACCOUNT_ALREADY_EXISTS(109),
        USER_NOT_FOUND(110),
        INVALID_EMAIL(111),
        INVALID_CHANGE_PASSWORD_TOKEN(112),
        INVALID_CONFIRM_EMAIL_TOKEN(113)
    }
}
