package ru.galnelio.osnova.delegate.donation

import dagger.Binds
import dagger.Module

/**
 * Dagger module that supplies DonationDelegateImpl for DonationDelegate.
 */
@Module
abstract class AutoBindDonationDelegateImplSingletonModule private constructor() {
  @Binds
  abstract fun bindDonationDelegate(donationDelegateImpl: DonationDelegateImpl): DonationDelegate
}
