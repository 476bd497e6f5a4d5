/*
 * Hilt binding that supplies PostShareMenuDelegateImpl wherever PostShareMenuDelegate is injected
 * within the application-wide singleton component.
 */
package ru.galnelio.osnova.delegate.postShareMenu

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPostShareMenuDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindDelegate(postShareMenuDelegateImpl: PostShareMenuDelegateImpl): PostShareMenuDelegate
}
