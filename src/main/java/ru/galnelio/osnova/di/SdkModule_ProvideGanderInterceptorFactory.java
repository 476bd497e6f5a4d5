/*
 * Builds a GanderInterceptor from an Android Context through the SdkModule singleton; it is the
 * type SdkModule_ProvideOkhttpFactory takes as its last dependency.
 */
package ru.galnelio.osnova.di;

import android.content.Context;

import com.ashokvarma.gander.GanderInterceptor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SdkModule_ProvideGanderInterceptorFactory
    implements Provider<GanderInterceptor> {
  public static GanderInterceptor provideGanderInterceptor(Context context) {
    GanderInterceptor interceptor = SdkModule.INSTANCE.provideGanderInterceptor(context);
    Preconditions.c(interceptor);
    return interceptor;
  }
}
