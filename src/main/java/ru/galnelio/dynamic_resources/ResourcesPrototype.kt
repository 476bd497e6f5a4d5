/*
 * Base class for one variant's resource set. It links the set to its DynamicColorsImpl app, names
 * its variant, and owns the serializer whose registered list DynamicResources writes out and
 * restores.
 */
package ru.galnelio.dynamic_resources

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors_impl.ColorResource
import ru.galnelio.dynamic_colors_impl.DynamicColorsImpl

abstract class ResourcesPrototype<V : ResourcesPrototype.Variant>(val app: DynamicColorsImpl) {
    val serializer = ResourceSerializator()

    abstract val variant: ColorResources.Variants

    fun registerResource(
        resource: ColorResource
    ) {
        // Each call appends to the list, so order of registration is serialized order, and
        // registering twice lists a resource twice.
        serializer.registeredResources += ResourceSerializator.RegisteredResource(resource)
    }

    interface Variant {
        val name: String
    }
}
