/*
 * Supplies the Retrofit CallAdapter.Factory from the SdkModule singleton; get forwards to the
 * static method, and SdkModule_ProvideRetrofitFactory takes this type as its third argument.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.CallAdapter;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideCallAdapterFactoryFactory
    implements Provider<CallAdapter.Factory> {
  @Override
  public CallAdapter.Factory get() {
    return provideCallAdapterFactory();
  }

  public static CallAdapter.Factory provideCallAdapterFactory() {
    CallAdapter.Factory factory = SdkModule.INSTANCE.provideCallAdapterFactory();
    Preconditions.c(factory);
    return factory;
  }
}
