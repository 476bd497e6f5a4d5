/*
 * Only the scope is @Singleton. The other providers run on every injection, though they hand out
 * the same application context or the shared Dispatchers objects.
 */
package ru.galnelio.osnova.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.galnelio.osnova.coroutines.AppDispatchers
import ru.galnelio.osnova.coroutines.CommonDispatchers

/**
 * The unqualified Context (the application's) and the app-wide scope, dispatcher and dispatcher set that modules and
 * models take (AnalyticsModule, AppModule, ComplaintViewModel...).
 */
@Module
@InstallIn(SingletonComponent::class)
object CoroutinesModule {
    @Provides
    fun provideContext(@ApplicationContext context: Context): Context = context

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings. All children run on the
     * shared Default pool.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Any unqualified CoroutineDispatcher injection gets IO.
     */
    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Default is passed both first and last, so two of the set's dispatchers are the same pool.
     */
    @Provides
    fun provideAppDispatchers(): AppDispatchers =
        CommonDispatchers(Dispatchers.Default, Dispatchers.IO, Dispatchers.Main, Dispatchers.Default)
}
