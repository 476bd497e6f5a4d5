package ru.galnelio.domain_my_account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.osnova.modules.auth.Auth

/** The signed-in account. */
interface MyAccount {
    val auth: Auth

    /** Null while no one is signed in. */
    fun getAccountId(): Long?

    fun accountIdFlow(): Flow<Long?> = auth.userIdFlow.map { it?.toLong() }
}
