/*
 * Hilt module in the singleton component that supplies app-wide objects: configuration, a web URL
 * regex, toast and navigation bus, Android system services, a file content resolver and the music
 * service connection. Bindings marked @Singleton are built once per component, while the unscoped
 * ones run their method again on each request. Several depend on a CoroutineScope and a Context
 * bound in other modules.
 */
package ru.galnelio.osnova.di

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.hardware.SensorManager
import android.net.ConnectivityManager
import androidx.core.util.PatternsCompat
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_configuration.BuildConfiguration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.core_utils.contentResolver.FileContentResolver
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.core_utils.context.ThemeResourcesProviderImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.delegate.navigation.NavigationEventBusImpl
import ru.galnelio.osnova.modules.core.toast.InAppToastImpl
import ru.galnelio.osnova.modules.music.MediaItemProvider
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.service.MusicService
import ru.galnelio.osnova.toast.InAppToast

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    /**
     * Hands out AppConfiguration.instance rather than constructing a new configuration object.
     */
    @Provides
    fun provideAppConfiguration(): OsnovaConfiguration = AppConfiguration.instance

    @Provides
    @Singleton
    fun provideFlavorConfiguration(buildConfiguration: BuildConfiguration): FlavorConfiguration =
        FlavorConfigurationImpl()

    /**
     * Turns the AndroidX autolink web URL pattern into a Kotlin Regex; being unscoped, each
     * injection gets its own Regex.
     */
    @Provides
    fun provideWebUrlRegex(): Regex = PatternsCompat.AUTOLINK_WEB_URL.toRegex()

    /**
     * One toast instance for the whole app, running its work on the injected CoroutineScope.
     */
    @Provides
    @Singleton
    fun provideInAppToast(coroutineScope: CoroutineScope): InAppToast = InAppToastImpl(coroutineScope)

    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager {
        // Asks the application context for the service, so the handle is not tied to whichever
        // Context was injected.
        return context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    @Provides
    @Singleton
    fun provideThemeResourcesProvider(context: Context): ThemeResourcesProvider {
        return ThemeResourcesProviderImpl(context)
    }

    @Provides
    @Singleton
    fun provideNavigationEventBus(coroutineScope: CoroutineScope): NavigationEventBus {
        return NavigationEventBusImpl(coroutineScope)
    }

    @Provides
    fun provideSensorManager(context: Context): SensorManager {
        // The as cast throws if getSystemService returns null for this service.
        return context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    @Provides
    fun provideClipboardManager(context: Context): ClipboardManager {
        return context.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    @Provides
    fun provideFileContentResolver(context: Context): FileContentResolver {
        // Unlike the system-service providers, this takes contentResolver from the injected
        // context directly, not from applicationContext.
        return FileContentResolver(context.contentResolver)
    }

    @Provides
    @Singleton
    fun provideMusicConnection(
        context: Context,
        coroutineScope: CoroutineScope,
        mediaItemProvider: MediaItemProvider
    ): MusicConnection {
        // The ComponentName identifies MusicService in this app; as a singleton, all callers share
        // this one MusicConnection.
        return MusicConnection(
            serviceComponent = ComponentName(context, MusicService::class.java),
            context = context,
            scope = coroutineScope,
            mediaItemProvider = mediaItemProvider
        )
    }

    @Provides
    @Singleton
    fun provideBuildConfiguration(
        preferenceStorage: PreferenceStorage
    ): BuildConfiguration {
        preferenceStorage.isPushEnabled

        return BuildConfiguration()
    }
}
