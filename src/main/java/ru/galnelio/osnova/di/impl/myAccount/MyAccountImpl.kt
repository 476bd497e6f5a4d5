/*
 * Exposes the logged-in user's id from Auth as a nullable Long.
 */
package ru.galnelio.osnova.di.impl.myAccount

import javax.inject.Inject
import ru.galnelio.domain_my_account.MyAccount
import ru.galnelio.osnova.modules.auth.Auth

class MyAccountImpl @Inject constructor(
    override val auth: Auth
) : MyAccount {
    /**
     * With no user id this returns null, not a default number.
     */
    override fun getAccountId() = auth.getUserId()?.toLong()
}
