/*
 * Connects androidx.startup to Hilt: on eager startup it reaches the Hilt application's component
 * and runs AutoDaggerInitializer from it. It rejects lazy use and checks that the application
 * holds a generated component. It then takes the entry point from the early singleton component
 * under Hilt's test manager, or from the regular component otherwise, before calling initialize.
 */
package se.belnetra.dagger.auto.android

import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import dagger.hilt.EntryPoints
import dagger.hilt.android.EarlyEntryPoint
import dagger.hilt.android.internal.Contexts
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.TestSingletonComponentManager

/**
 * This `Initializer` implements [Initializer] to obtain `AutoDaggerInitializer`,
 * triggering it to be initialized.
 */
@SuppressLint("EnsureInitializerMetadata")
class AutoDaggerStartupInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // isEagerlyInitialized is true only when startup found this initializer through manifest
        // metadata; a later on-demand initializeComponent call throws here.
        if (!AppInitializer.getInstance(context).isEagerlyInitialized(this::class.java)) {
            throw IllegalStateException("AutoDaggerInitializer cannot be initialized lazily.")
        }
        val application = Contexts.getApplication(context.applicationContext)
        Preconditions.checkState(
            application is GeneratedComponentManagerHolder,
            "Expected application to implement GeneratedComponentManagerHolder. Check that you're passing in an application context that uses Hilt. Application class found: %s",
            application.javaClass
        )
        val component = application as GeneratedComponentManagerHolder
        val componentManager: GeneratedComponentManager<*> =
            component.componentManager()
        // Under Hilt's test component manager the entry point is read from the early singleton
        // component, not the per-test one.
        val initializerEntryPoint = if (componentManager is TestSingletonComponentManager) {
            // Guards that the interface still carries @EarlyEntryPoint, which the early component
            // lookup depends on.
            Preconditions.checkState(
                AutoDaggerInitializerEntryPoint::class.java.isAnnotationPresent(EarlyEntryPoint::class.java),
                "%s should be called with EntryPoints.get() rather than EarlyEntryPoints.get()",
                AutoDaggerInitializerEntryPoint::class.java.canonicalName
            )
            AutoDaggerInitializerEntryPoint::class.java.cast(componentManager.earlySingletonComponent())
        } else {
            EntryPoints.get(
                application,
                AutoDaggerInitializerEntryPoint::class.java
            )
        }
        // Any exception from the initializables propagates out of create.
        initializerEntryPoint.initializer().initialize()
    }

    /**
     * No dependencies, so startup can run this without first running any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
