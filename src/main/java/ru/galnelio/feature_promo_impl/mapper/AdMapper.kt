/*
 * Converts one ad DTO into an AdModel. Id, hash and legal text are copied unchanged, and the
 * contents are converted by ContentItemMapper.
 */
package ru.galnelio.feature_promo_impl.mapper

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_promo.model.DataModel.AdModel
import ru.galnelio.feature_promo_impl.model.DataDto
import javax.inject.Inject

class AdMapper @Inject constructor(
    ordMapper: OrdMapper,
    private val contentItemMapper: ContentItemMapper,
) : Mapper<DataDto.AdDto, AdModel> {
    override fun convert(data: DataDto.AdDto): AdModel {
        return AdModel(
            id = data.id,
            contents = contentItemMapper.convert(data.contents),
            hash = data.hash,
            legalText = data.legalText,
            ord = with(data.ord) { AdModel.OrdModel(token, advertiser) },
        )
    }
}
