/*
 * Exposes the singleton AutoDaggerInitializer; marked early so Hilt tests can fetch it from the
 * early singleton component.
 */
package se.belnetra.dagger.auto.android

import dagger.hilt.InstallIn
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.components.SingletonComponent
import se.belnetra.dagger.auto.AutoDaggerInitializer

@EarlyEntryPoint
@InstallIn(SingletonComponent::class)
interface AutoDaggerInitializerEntryPoint {
    fun initializer(): AutoDaggerInitializer
}
