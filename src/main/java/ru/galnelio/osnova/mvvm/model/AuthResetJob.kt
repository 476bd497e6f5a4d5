/*
 * Refreshes the account held by the model's auth, suspending until refreshAccount returns.
 */
package ru.galnelio.osnova.mvvm.model

internal class AuthResetJob(
    private val model: SearchHashtagModel
) {
    suspend fun execute() {
        model.auth.refreshAccount()
    }
}
