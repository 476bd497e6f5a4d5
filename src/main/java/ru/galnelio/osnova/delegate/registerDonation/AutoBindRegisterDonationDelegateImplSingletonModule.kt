/*
 * Binds RegisterDonationDelegateImpl as RegisterDonationDelegate in Hilt's singleton component, so
 * injecting the interface yields this implementation.
 */
package ru.galnelio.osnova.delegate.registerDonation

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindRegisterDonationDelegateImplSingletonModule private constructor() {

    @Binds
    abstract fun bindRegisterDonationDelegate(impl: RegisterDonationDelegateImpl): RegisterDonationDelegate
}
