/*
 * Hilt module that binds MyAccountImpl as the singleton-component MyAccount, so consumers get the
 * account id from Auth.
 */
package ru.galnelio.osnova.di.impl.myAccount

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.domain_my_account.MyAccount

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindMyAccountImplSingletonModule private constructor() {
    @Binds
    abstract fun bindMyAccount(accountImpl: MyAccountImpl): MyAccount
}
