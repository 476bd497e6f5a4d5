/*
 * Holds the dark-variant colors and tags them as variant DARK. Each color property reads and
 * writes through a ColorResource built from a hex default. Of these, only accent is passed to
 * registerResource, so it is the only one here that serialize() and applySerialized() touch.
 */
package ru.galnelio.dynamic_colors_impl.variants

import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors_impl.ColorResource
import ru.galnelio.dynamic_colors_impl.DynamicColorsImpl

internal class Dark(
    impl: DynamicColorsImpl
) : ColorResources(impl) {
    override val variant = Variants.DARK

    /**
     * The also() block adds accent to the serializer's list while the object is being constructed.
     */
    private val accentResource = ColorResource("#418AF4").also {
        registerResource(it)
    }
    override var accent: Int by accentResource

    private val mysteryEggResource = ColorResource("#00000000")
    override var mysteryEgg: Int by mysteryEggResource

    private val textMainResource = ColorResource("#FFFFFF")
    override var textMain: Int by textMainResource

    private val textColorResource = ColorResource("#FFFFFF")
    override var textColor: Int by textColorResource

    private val backgroundColorResource = ColorResource("#232323")
    override var backgroundColor: Int by backgroundColorResource
}
