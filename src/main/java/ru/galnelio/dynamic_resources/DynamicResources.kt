/*
 * Keeps one prototype per variant name, the selected variant and an ordered set of update
 * listeners. Resource writes reach notifyListeners, which calls every listener and then the
 * onUpdated hook. serialize() and applySerialized() turn registered resource values into string
 * lists and back, matching the lists to prototypes by variant name.
 */
package ru.galnelio.dynamic_resources

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.exceptions.ResourceVariantNotFoundException
import ru.galnelio.dynamic_resources.serialize.SerializedResource
import ru.galnelio.dynamic_resources.serialize.SerializedResources

abstract class DynamicResources<I : ResourcesPrototype<V>, V : ResourcesPrototype.Variant> {
    val prototypes = linkedMapOf<String, I>()
    var variant: ColorResources.Variants = ColorResources.Variants.LIGHT
    /**
     * Because this is a linked set, a listener is never added twice and calls follow insertion
     * order.
     */
    val listeners = linkedSetOf<UpdateListener<I, V>>()

    open fun onUpdated() {}

    open fun refresh() {
        notifyListeners()
    }

    fun getPrototype(variant: V): I {
        return prototypes[variant.name] ?: throw ResourceVariantNotFoundException(variant.name)
    }

    fun applySerialized(serializedResources: List<SerializedResources>) {
        prototypes.forEach { entry ->
            serializedResources.forEach { resOne ->
                entry.value.let { proto ->
                    if (proto.variant.name == resOne.variant) {
                        resOne.resources.forEach { resTwo ->
                            proto.serializer.registeredResources.firstOrNull()?.let { reg ->
                                resTwo.value.toIntOrNull()?.let {
                                    // This sets the field directly and skips the delegate, so no
                                    // listener is told; call refresh() afterward. A string that
                                    // does not parse as an Int, such as "abc", is ignored.
                                    reg.resource.value = it
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun notifyListeners() {
        listeners.forEach {
            it.onResourcesUpdated(this)
        }
        onUpdated()
    }

    fun serialize(): ArrayList<SerializedResources> {
        val res = ArrayList<SerializedResources>(prototypes.size)
        prototypes.forEach { entry ->
            res += SerializedResources(
                variant = entry.value.variant.name,
                resources = arrayListOf<SerializedResource>().also { serializedList ->
                    entry.value.serializer.registeredResources.forEach {
                        // Null values are left out, so a list can be shorter than the registered
                        // list. The Int -5 is written as "-5", which applySerialized parses back.
                        it.resource.value?.toString()?.let { s ->
                            serializedList += SerializedResource(s)
                        }
                    }
                }
            )
        }
        return res
    }

    interface UpdateListener<I : ResourcesPrototype<V>, V : ResourcesPrototype.Variant> {
        fun onResourcesUpdated(dynamicResources: DynamicResources<I, V>)
    }
}
