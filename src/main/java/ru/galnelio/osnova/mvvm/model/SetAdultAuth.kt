/*
 * Sets the adult flag to true through Auth, with a null first argument.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.modules.auth.Auth

suspend fun setAdultAuth() {
    Auth.get().setAdult(null, true)
}
