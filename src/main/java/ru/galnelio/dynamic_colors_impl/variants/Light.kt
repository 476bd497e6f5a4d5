/*
 * Holds the light-variant colors and tags them as variant LIGHT. Each color property reads and
 * writes through a ColorResource built from a hex default. As in the dark set, only accent is
 * registered here for serialization.
 */
package ru.galnelio.dynamic_colors_impl.variants

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors_impl.ColorResource
import ru.galnelio.dynamic_colors_impl.DynamicColorsImpl

internal class Light(
    impl: DynamicColorsImpl
) : ColorResources(impl) {
    override val variant = Variants.LIGHT

    private val accentResource = ColorResource("#0B5DD7").also {
        registerResource(it)
    }
    /**
     * With no declared type, Kotlin infers the property's type from the delegate's getValue.
     */
    override var accent by accentResource

    private val mysteryEggResource = ColorResource("#00000000")
    override var mysteryEgg by mysteryEggResource

    private val textMainResource = ColorResource("#000000")
    override var textMain: Int by textMainResource

    private val textColorResource = ColorResource("#000000")
    override var textColor: Int by textColorResource

    private val backgroundColorResource = ColorResource("#FFFFFF")
    override var backgroundColor: Int by backgroundColorResource
}
