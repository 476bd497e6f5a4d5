/*
 * Copies a BlurNsfwResult's description and blur flag into a BlurNsfwModel, field by field.
 */
package ru.galnelio.osnova.mapper

import javax.inject.Inject

import ru.galnelio.osnova.models.BlurNsfwModel
import ru.galnelio.osnova.sdk.model.results.BlurNsfwResult

class BlurNsfwMapper @Inject constructor(): Mapper<BlurNsfwResult, BlurNsfwModel> {
    /**
     * The arguments are positional, so their order must match the BlurNsfwModel constructor.
     */
    override fun convert(data: BlurNsfwResult): BlurNsfwModel {
        return BlurNsfwModel(
            data.description,
            data.isBlurNsfw
        )
    }
}
