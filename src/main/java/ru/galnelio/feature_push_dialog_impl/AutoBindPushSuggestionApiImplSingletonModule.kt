/*
 * Hilt module in the singleton component that binds PushSuggestionApiImpl to PushSuggestionApi, so
 * anything injecting the interface receives this implementation.
 */
package ru.galnelio.feature_push_dialog_impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_push_dialog.PushSuggestionApi

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPushSuggestionApiImplSingletonModule private constructor() {

    @Binds
    abstract fun bindPushSuggestionApi(
        pushSuggestionApiImpl: PushSuggestionApiImpl
    ): PushSuggestionApi
}
