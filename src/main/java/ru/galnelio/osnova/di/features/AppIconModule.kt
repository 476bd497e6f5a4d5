/*
 * Supplies the app icon manager together with the icons provider it is constructed with.
 */
package ru.galnelio.osnova.di.features

import android.content.Context

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.feature_app_icon.AppIconsProvider
import ru.galnelio.feature_app_icon_impl.AppIconManagerImpl
import ru.galnelio.feature_app_icon_impl.AppIconsProviderImpl

@InstallIn(SingletonComponent::class)
@Module
class AppIconModule {

    /**
     * Both providers are unscoped, so each AppIconManagerImpl is created with a fresh
     * AppIconsProviderImpl.
     */
    @Provides
    fun provideAppIconManager(context: Context, appIconsProvider: AppIconsProvider): AppIconManager =
        AppIconManagerImpl(context, appIconsProvider)

    @Provides
    fun provideAppIconsProvider(): AppIconsProvider = AppIconsProviderImpl()
}
