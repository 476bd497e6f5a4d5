package ru.galnelio.dynamic_resources

import ru.galnelio.dynamic_colors_impl.ColorResource

/** Holds a prototype's resources that [DynamicResources.serialize] writes, in registration order. */
class ResourceSerializator {
    val registeredResources = arrayListOf<RegisteredResource>()

    class RegisteredResource(val resource: ColorResource)
}
