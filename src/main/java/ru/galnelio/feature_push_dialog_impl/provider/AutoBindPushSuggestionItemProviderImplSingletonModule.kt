/*
 * Binds PushSuggestionItemProviderImpl as the PushSuggestionItemProvider in Hilt's singleton
 * component, so anything that injects the interface receives that implementation through the
 * abstract @Binds method.
 */
package ru.galnelio.feature_push_dialog_impl.provider

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_push_dialog.provider.PushSuggestionItemProvider

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindPushSuggestionItemProviderImplSingletonModule private constructor() {

    @Binds
    abstract fun bindPushSuggestionItemProvider(
        pushSuggestionItemProviderImpl: PushSuggestionItemProviderImpl
    ): PushSuggestionItemProvider

}
