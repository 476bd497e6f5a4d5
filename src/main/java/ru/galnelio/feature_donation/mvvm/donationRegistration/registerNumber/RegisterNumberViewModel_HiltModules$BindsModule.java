package ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
public abstract class RegisterNumberViewModel_HiltModules$BindsModule {
  private RegisterNumberViewModel_HiltModules$BindsModule() {}

  /**
   * Exposes RegisterNumberViewModel as a keyed ViewModel map entry through its existing binding, no copy.
   */
  @Binds
  @IntoMap
  @LazyClassKey(RegisterNumberViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel bindViewModel(RegisterNumberViewModel viewModel);
}
