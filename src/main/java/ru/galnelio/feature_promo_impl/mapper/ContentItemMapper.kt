/*
 * Converts a content item DTO by passing its data to ContentMapper, resolving its mode string to a
 * Mode entry and copying the version.
 */
package ru.galnelio.feature_promo_impl.mapper

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_promo.model.DataModel.AdModel
import ru.galnelio.feature_promo.model.DataModel.AdModel.ContentItemModel.Mode
import ru.galnelio.feature_promo_impl.model.DataDto
import javax.inject.Inject

class ContentItemMapper @Inject constructor(
    private val contentMapper: ContentMapper,
) : Mapper<DataDto.AdDto.ContentItemDto, AdModel.ContentItemModel> {
    override fun convert(data: DataDto.AdDto.ContentItemDto): AdModel.ContentItemModel {
        return AdModel.ContentItemModel(
            data = contentMapper.convert(data.data),
            mode = Mode.values().find { it.value == data.mode } ?: Mode.UNKNOWN,
            version = data.version,
        )
    }
}
