package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

/**
 * Подтверждение возраста в [Auth]
 */
internal fun approveAgeAuth() {
    // Takes no arguments, so every call makes the same approveAge(null, true) request.
    Auth.getInstance().approveAge(null, true)
}
