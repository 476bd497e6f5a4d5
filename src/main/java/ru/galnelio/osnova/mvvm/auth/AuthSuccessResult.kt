/*
 * Wraps one AuthData value as a single result object.
 */
package ru.galnelio.osnova.mvvm.auth

import ru.galnelio.osnova.sdk.model.auth.AuthData

class AuthSuccessResult(val authData: AuthData)
