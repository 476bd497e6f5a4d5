package ru.galnelio.osnova.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.galnelio.osnova.coroutines.AppDispatchers
import ru.galnelio.osnova.coroutines.CommonDispatchers

/**
 * The app-wide scope (off the main thread; one failed job does not cancel the rest), the use cases'
 * dispatcher and the dispatcher set.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutinesModule {
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideAppDispatchers(): AppDispatchers =
        CommonDispatchers(Dispatchers.Default, Dispatchers.IO, Dispatchers.Main, Dispatchers.Default)
}
