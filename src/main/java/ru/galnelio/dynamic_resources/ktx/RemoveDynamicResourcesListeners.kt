/*
 * Unbinds this view from the given DynamicResources by removing each of its view listeners from
 * the listener set and from the view's attach-state callbacks.
 */
package ru.galnelio.dynamic_resources.ktx

import android.view.View
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ResourcesPrototype

fun <T : View, I : ResourcesPrototype<V>, V : ResourcesPrototype.Variant> T.removeDynamicResourcesListeners(
    dynamicResources: DynamicResources<I, V>
) {
    dynamicResources.listeners
        .filterIsInstance<ViewDynamicResourcesUpdateListener<T, I, V>>()
        .filter { it.view == this }.forEach {
            dynamicResources.listeners.remove(it)
            removeOnAttachStateChangeListener(it)
        }
}
