/*
 * Supplies the ResponseInterceptor, which SdkModule_ProvideOkhttpFactory takes as its fourth
 * dependency; get forwards to the static method, which takes no arguments and asks the SdkModule
 * singleton on each call.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.sdk.interceptors.ResponseInterceptor;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideResponseInterceptorFactory
    implements Provider<ResponseInterceptor> {
  @Override
  public ResponseInterceptor get() {
    return provideResponseInterceptor();
  }

  public static ResponseInterceptor provideResponseInterceptor() {
    ResponseInterceptor interceptor = SdkModule.INSTANCE.provideResponseInterceptor();
    Preconditions.c(interceptor);
    return interceptor;
  }
}
