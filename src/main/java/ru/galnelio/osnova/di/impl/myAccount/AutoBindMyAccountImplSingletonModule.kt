package ru.galnelio.osnova.di.impl.myAccount

import dagger.Binds
import dagger.Module
import ru.galnelio.domain_my_account.MyAccount

@Module
abstract class AutoBindMyAccountImplSingletonModule private constructor() {
    /**
     * Requests for MyAccount receive a MyAccountImpl.
     */
    @Binds
    abstract fun bindMyAccount(accountImpl: MyAccountImpl): MyAccount
}
