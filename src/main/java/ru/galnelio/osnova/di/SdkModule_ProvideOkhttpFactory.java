/*
 * Creates the OkHttpClient by collecting five dependencies and passing them to the SdkModule
 * singleton. Each dependency is held as a Provider and resolved only inside get, which then calls
 * the static method. That method can also be called directly with values already built.
 */
package ru.galnelio.osnova.di;

import android.content.Context;

import com.ashokvarma.gander.GanderInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.galnelio.osnova.OsnovaConfiguration;
import ru.galnelio.osnova.sdk.interceptors.RequestInterceptor;
import ru.galnelio.osnova.sdk.interceptors.ResponseInterceptor;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideOkhttpFactory implements Provider<OkHttpClient> {
  /**
   * The five providers are stored at construction and not read until get, so building this factory
   * creates none of the dependencies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OsnovaConfiguration> configurationProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<ResponseInterceptor> responseInterceptorProvider;

  private final Provider<GanderInterceptor> interceptorProvider;

  public SdkModule_ProvideOkhttpFactory(Provider<Context> contextProvider,
      Provider<OsnovaConfiguration> configurationProvider,
      Provider<RequestInterceptor> requestInterceptorProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider,
      Provider<GanderInterceptor> interceptorProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.responseInterceptorProvider = responseInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every get calls all five providers again in parameter order; whether the client or its parts
    // are shared is decided by those providers and the module, not here.
    return provideOkHttpClient(contextProvider.get(), configurationProvider.get(),
        requestInterceptorProvider.get(), responseInterceptorProvider.get(),
        interceptorProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(Context context,
      OsnovaConfiguration configuration, RequestInterceptor requestInterceptor,
      ResponseInterceptor responseInterceptor, GanderInterceptor interceptor) {
    OkHttpClient client = SdkModule.INSTANCE.provideOkHttpClient(context, configuration, requestInterceptor, responseInterceptor, interceptor);
    Preconditions.c(client);
    return client;
  }
}
