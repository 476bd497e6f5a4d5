/*
 * Builds Retrofit from the configuration, a converter factory, a call adapter factory and an
 * OkHttpClient through the SdkModule singleton; the last two are the types
 * SdkModule_ProvideCallAdapterFactoryFactory and SdkModule_ProvideOkhttpFactory return.
 */
package ru.galnelio.osnova.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.galnelio.osnova.OsnovaConfiguration;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  public static Retrofit provideRetrofit(OsnovaConfiguration configuration,
      Converter.Factory factory, CallAdapter.Factory callAdapterFactory, OkHttpClient client) {
    Retrofit retrofit = SdkModule.INSTANCE.provideRetrofit(configuration, factory, callAdapterFactory, client);
    Preconditions.c(retrofit);
    return retrofit;
  }
}
