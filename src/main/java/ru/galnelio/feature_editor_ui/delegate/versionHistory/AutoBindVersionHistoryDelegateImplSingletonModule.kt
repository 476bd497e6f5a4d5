/*
 * Internal Hilt module in the singleton component that supplies VersionHistoryDelegateImpl
 * wherever a VersionHistoryDelegate is injected.
 */
package ru.galnelio.feature_editor_ui.delegate.versionHistory

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindVersionHistoryDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindVersionHistoryDelegate(versionHistoryDelegateImpl: VersionHistoryDelegateImpl): VersionHistoryDelegate
}
