/*
 * Hilt module that binds DonationDelegateImpl as the singleton-scoped implementation of
 * DonationDelegate.
 */
package ru.galnelio.osnova.delegate.donation

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindDonationDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindDonationDelegate(donationDelegateImpl: DonationDelegateImpl): DonationDelegate
}
