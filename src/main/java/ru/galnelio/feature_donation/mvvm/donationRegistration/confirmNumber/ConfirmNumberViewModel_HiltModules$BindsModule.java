/*
 * Dagger module that binds ConfirmNumberViewModel.Factory to the Object type with @Binds, without
 * a provider method.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.confirmNumber;

import dagger.Binds;

@dagger.Module
public abstract class ConfirmNumberViewModel_HiltModules$BindsModule {
  private ConfirmNumberViewModel_HiltModules$BindsModule() {}

  @Binds
  public abstract Object bindFactory(ConfirmNumberViewModel.Factory factory);
}
