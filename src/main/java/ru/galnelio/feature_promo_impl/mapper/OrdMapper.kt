/*
 * Copies an ord DTO's token and advertiser into an OrdModel without changing either value.
 */
package ru.galnelio.feature_promo_impl.mapper

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_promo.model.DataModel.AdModel
import ru.galnelio.feature_promo_impl.model.DataDto
import javax.inject.Inject

class OrdMapper @Inject constructor() : Mapper<DataDto.AdDto.OrdDto, AdModel.OrdModel> {
    override fun convert(data: DataDto.AdDto.OrdDto): AdModel.OrdModel {
        return AdModel.OrdModel(data.token, data.advertiser)
    }
}
