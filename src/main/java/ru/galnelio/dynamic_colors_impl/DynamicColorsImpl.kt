/*
 * Holds the app's light and dark color sets and keeps them stored as JSON. The constructor
 * registers both prototypes. refresh reads the stored JSON, applies the stored variants and then
 * notifies listeners even if parsing failed. onUpdated writes the current state back through the
 * storage interactor on a coroutine. Gson converts between the stored string and
 * SerializedDynamicColors, a wrapper around the list of serialized variants.
 */
package ru.galnelio.dynamic_colors_impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors_impl.variants.Dark
import ru.galnelio.dynamic_colors_impl.variants.Light
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.serialize.SerializedResources
import ru.galnelio.osnova.di.impl.dynamicColors.DynamicColorsStorageInteractorImpl
import timber.log.Timber

class DynamicColorsImpl(
    private val gson: Gson,
    private val storageInteractor: DynamicColorsStorageInteractorImpl,
    private val scope: CoroutineScope
) : DynamicResources<ColorResources, ColorResources.Variants>() {
    data class SerializedDynamicColors(
        val variants: List<SerializedResources> = emptyList()
    )

    init {
        // Prototypes are registered by their variant name
        val light: ColorResources = Light(this)
        prototypes[light.variant.name] = light
        val dark: ColorResources = Dark(this)
        prototypes[dark.variant.name] = dark
    }

    override fun refresh() {
        Timber.tag("DynamicColors").d("Initialization started")

        val json = storageInteractor.storage.getDynamicColors()
        runCatching {
            // fromJson yields null when there is no stored JSON; in that case nothing is applied
            // and the prototypes keep their current values.
            gson.fromJson(json, TypeToken.get(SerializedDynamicColors::class.java))?.let {
                applySerialized(it.variants)
            }
        }.onFailure {
            Timber.tag("DynamicColors").e(it, "Cannot deserialize and apply")
        }
        // Called outside runCatching, so listeners are told of a refresh even when the stored JSON
        // is missing or broken.
        notifyListeners()

        Timber.tag("DynamicColors").d("Initialization completed")
    }

    override fun onUpdated() {
        // Saving runs later on scope, so onUpdated returns before the write. serialize() reads
        // the state at that time. Failures are only logged.
        scope.launch {
            runCatching {
                val container = SerializedDynamicColors(
                    variants = serialize()
                )
                val serialized = gson.toJson(container)
                storageInteractor.storage.setDynamicColors(serialized)
            }.onFailure {
                Timber.tag("DynamicColors").e(it, "Cannot serialize and save")
            }
        }
    }

    companion object
}
