/*
 * Builds the RequestInterceptor from a Context and the OsnovaConfiguration via the SdkModule
 * singleton; SdkModule_ProvideOkhttpFactory takes this interceptor as its third dependency.
 */
package ru.galnelio.osnova.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.sdk.interceptors.RequestInterceptor;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideRequestInterceptorFactory
    implements Provider<RequestInterceptor> {
  /**
   * Both arguments are passed straight to the module in this order.
   */
  public static RequestInterceptor provideRequestInterceptor(Context context,
      OsnovaConfiguration configuration) {
    RequestInterceptor interceptor = SdkModule.INSTANCE.provideRequestInterceptor(context, configuration);
    Preconditions.c(interceptor);
    return interceptor;
  }
}
