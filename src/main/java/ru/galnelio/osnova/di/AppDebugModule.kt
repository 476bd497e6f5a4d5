/*
 * Provides a single shared DebugOverlayInspector for the app, backed by NoOpDebugOverlayInspector.
 */
package ru.galnelio.osnova.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import ru.galnelio.app_debug_overlay_inspector.DebugOverlayInspector
import ru.galnelio.app_debug_overlay_inspector_impl.NoOpDebugOverlayInspector

/**
 * Обычный модуль di для внедрения дебужной зависимоти
 */
@Module
@InstallIn(SingletonComponent::class)
object AppDebugModule {

    @Singleton
    @Provides
    fun provideDebugOverlayInspector(): DebugOverlayInspector {
        return NoOpDebugOverlayInspector()
    }

}
