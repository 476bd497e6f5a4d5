/*
 * Checks that a changed accent is stored through preference storage and read back by a fresh
 * instance, and that unparseable stored JSON leaves the defaults in place.
 */
package ru.galnelio.dynamic_colors_impl

import android.app.Application
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.di.impl.dynamicColors.DynamicColorsStorageInteractorImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicColorsImplTest {
    private val storage = DynamicColorsStorageInteractorImpl(
        SharedPreferenceStorage(ApplicationProvider.getApplicationContext())
    )

    /**
     * Each call builds a new instance over the same storage. The unconfined scope starts refresh's
     * coroutines on the calling thread.
     */
    private fun start() = DynamicColorsImpl(Gson(), storage, CoroutineScope(Dispatchers.Unconfined)).apply { refresh() }

    @Test
    fun changedAccentIsSavedAndRestoredOnTheNextStart() {
        val light = start().getPrototype(ColorResources.Variants.LIGHT)
        assertEquals(Color.parseColor("#0B5DD7"), light.accent)

        // Only the assignment is made before the restart, so setting the accent must be what
        // persists it.
        light.accent = Color.RED

        val restarted = start()
        assertEquals(Color.RED, restarted.getPrototype(ColorResources.Variants.LIGHT).accent)
        // The dark variant keeps its own default; only the changed variant differs.
        assertEquals(Color.parseColor("#418AF4"), restarted.getPrototype(ColorResources.Variants.DARK).accent)
    }

    @Test
    fun unreadableStoredColorsLeaveTheDefaults() {
        // Writes malformed JSON straight into the underlying storage, past the interactor.
        storage.storage.setDynamicColors("{not json")

        assertEquals(Color.parseColor("#0B5DD7"), start().getPrototype(ColorResources.Variants.LIGHT).accent)
    }
}
