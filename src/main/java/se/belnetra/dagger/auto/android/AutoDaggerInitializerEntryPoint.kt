package se.belnetra.dagger.auto.android

import dagger.hilt.android.EarlyEntryPoint
import se.belnetra.dagger.auto.AutoDaggerInitializer

/**
 * The startup initializer checks for this annotation before taking the test component path.
 */
@EarlyEntryPoint
interface AutoDaggerInitializerEntryPoint {
    fun initializer(): AutoDaggerInitializer
}
