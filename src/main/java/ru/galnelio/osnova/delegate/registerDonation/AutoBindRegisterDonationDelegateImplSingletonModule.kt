package ru.galnelio.osnova.delegate.registerDonation

import dagger.Binds
import dagger.Module

@Module
abstract class AutoBindRegisterDonationDelegateImplSingletonModule private constructor() {

    /**
     * Lets callers inject RegisterDonationDelegate and receive RegisterDonationDelegateImpl.
     */
    @Binds
    abstract fun bindRegisterDonationDelegate(impl: RegisterDonationDelegateImpl): RegisterDonationDelegate
}
