package ru.galnelio.dynamic_colors

import ru.galnelio.dynamic_colors_impl.DynamicColorsImpl
import ru.galnelio.dynamic_resources.ResourcesPrototype

/**
 * The colours that the server can change at run time, one set for each theme [variant].
 */
abstract class ColorResources(app: DynamicColorsImpl) : ResourcesPrototype<ColorResources.Variants>(app) {
    abstract override val variant: Variants

    abstract var accent: Int
    abstract var mysteryEgg: Int
    abstract var textMain: Int
    abstract var textColor: Int
    abstract var backgroundColor: Int

    enum class Variants : ResourcesPrototype.Variant {
        LIGHT,
        DARK
    }
}
