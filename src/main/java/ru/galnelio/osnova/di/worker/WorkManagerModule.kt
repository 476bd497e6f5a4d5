package ru.galnelio.osnova.di.worker

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

/**
 * Модуль для настройки WorkManager
 */
@Module
@InstallIn(SingletonComponent::class)
class WorkManagerModule {
    /**
     * Обеспечить зависимость WorkManager доступным из Dagger2
     */
    @Provides
    fun provideWorkManager(context: Context): WorkManager {
        // getInstance returns the process-wide singleton, so every injection point shares one
        // WorkManager.
        return WorkManager.getInstance(context)
    }
}
