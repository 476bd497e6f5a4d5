/*
 * Binds a view to resource updates. The function runs on the current prototype now if the view is
 * attached, again on each attach, and on every notification while attached.
 */
package ru.galnelio.dynamic_resources.ktx

import android.view.View
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ResourcesPrototype

fun <T : View, I : ResourcesPrototype<V>, V : ResourcesPrototype.Variant> T.bindUpdate(
    dynamicResources: DynamicResources<I, V>,
    function: I.(T) -> Unit
) {
    // Clearing old bindings first keeps one binding per view for each DynamicResources, so
    // repeated calls don't stack callbacks.
    removeDynamicResourcesListeners(dynamicResources)
    ViewDynamicResourcesUpdateListener(
        this,
        dynamicResources,
        function
    ).let {
        // If the view is detached, only the attach callback is added, and onViewAttachedToWindow
        // registers and runs the listener later.
        if (isAttachedToWindow) {
            dynamicResources.listeners += it
            it.onResourcesUpdated(dynamicResources)
        }
        addOnAttachStateChangeListener(it)
    }
}
