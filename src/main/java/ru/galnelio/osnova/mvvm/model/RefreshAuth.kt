/*
 * Triggers a refresh on the shared Auth instance with null and true.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

internal suspend fun refreshAuth() {
    Auth.instance().refresh(null, true)
}
