package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

/**
 *  Обновляет данные пользователя после подтверждения возраста
 */
internal fun ProfileFavoritesModel.approveAdult() {
    // Called after the age is confirmed, so that the user data held by Auth is reloaded.
    Auth.instance.loadUser(object : Auth.AuthCallback {}, true)
}
