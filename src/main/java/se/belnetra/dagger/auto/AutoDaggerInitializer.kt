/*
 * Runs every injected Initializable in defaultOrder, guarded by a volatile flag checked twice so
 * that after success later calls return at once without locking. All initializables run even when
 * some fail; the first exception is thrown after the loop, and the rest are attached to it.
 */
package se.belnetra.dagger.auto

import app.comparators.MultiTypeComparator
import javax.inject.Inject

// Order in which the initializables are run.
@JvmField
val defaultOrder = MultiTypeComparator(10)

class AutoDaggerInitializer @Inject constructor(
    val initializables: Set<@JvmSuppressWildcards Initializable>
) : Initializable {
    var initializing = false
    @Volatile
    var initialized = false
    override fun initialize() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    // synchronized is reentrant, so this flag is what stops an initializer on the
                    // same thread from calling back in.
                    check(!initializing) { "Calls to AutoDaggerInitializable.initialize is from an initializer is not allowed" }
                    initializing = true
                    // Collects the first failure, so one failing initializable does not stop the
                    // ones after it.
                    var exception: Exception? = null
                    initializables
                        .sortedWith(defaultOrder)
                        .forEach {
                            try {
                                it.initialize()
                            } catch (e: Exception) {
                                if (exception == null) {
                                    exception = e
                                } else {
                                    exception?.addSuppressed(e)
                                }
                            }
                        }
                    exception?.let { throw it }
                    initialized = true
                    initializing = false
                }
            }
        }
    }
}
