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
   * Builds the shared client from the configuration and three interceptors. The Gander interceptor
   * is supplied separately from the request and response ones.
   */
  public static OkHttpClient provideOkHttpClient(Context context,
      OsnovaConfiguration configuration, RequestInterceptor requestInterceptor,
      ResponseInterceptor responseInterceptor, GanderInterceptor interceptor) {
    OkHttpClient client = SdkModule.module.provideOkHttpClient(context, configuration, requestInterceptor, responseInterceptor, interceptor);
    Preconditions.c(client);
    return client;
  }
}
