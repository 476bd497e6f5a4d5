/*
 * Turns a Retrofit instance, the type SdkModule_ProvideRetrofitFactory returns, into
 * OsnovaMethods.Methods by passing it to the SdkModule singleton.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.galnelio.osnova.sdk.methods.OsnovaMethods;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideOsnovaMethodsFactory implements Provider<OsnovaMethods.Methods> {
  public static OsnovaMethods.Methods provideOsnovaMethods(Retrofit retrofit) {
    OsnovaMethods.Methods methods = SdkModule.INSTANCE.provideOsnovaMethods(retrofit);
    Preconditions.c(methods);
    return methods;
  }
}
