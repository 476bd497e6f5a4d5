/*
 * Ties one view's attach state to a DynamicResources. While the view is attached, the listener is
 * in the listener set and reruns invoke on each notification with the prototype for the current
 * variant. Detaching takes it out of the set, so a detached view gets no updates.
 */
package ru.galnelio.dynamic_resources.ktx

import android.view.View
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ResourcesPrototype

class ViewDynamicResourcesUpdateListener<T : View, I : ResourcesPrototype<V>, V : ResourcesPrototype.Variant>(
        val view: T,
        val dynamicResources: DynamicResources<I, V>,
        val invoke: I.(T) -> Unit
    ) : View.OnAttachStateChangeListener,
    DynamicResources.UpdateListener<I, V> {
    override fun onResourcesUpdated(dynamicResources: DynamicResources<I, V>) {
        // The unchecked cast passes variant as V. getPrototype looks it up by name and throws
        // ResourceVariantNotFoundException if no prototype has that name.
        @Suppress("UNCHECKED_CAST")
        invoke(dynamicResources.getPrototype(dynamicResources.variant as V), view)
    }

    override fun onViewAttachedToWindow(v: View) {
        dynamicResources.listeners += this
        // Running once on attach brings the view up to date with changes made while it was
        // detached.
        onResourcesUpdated(dynamicResources)
    }

    override fun onViewDetachedFromWindow(v: View) {
        dynamicResources.listeners -= this
    }
}
