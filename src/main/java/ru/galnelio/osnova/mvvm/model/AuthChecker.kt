/*
 * Exposes login state as a property that rereads Auth on each access.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

object AuthChecker {

    val isAuthorized: Boolean
        get() = Auth.instance.isLoggedIn()

}
