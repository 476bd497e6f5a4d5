/*
 * Serves as the top-level promo mapper. It keeps the booster uid and converts each ad in adverts
 * through AdMapper, in the original list order.
 */
package ru.galnelio.feature_promo_impl.mapper

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_promo.model.DataModel
import ru.galnelio.feature_promo_impl.model.DataDto
import javax.inject.Inject

class DataMapper @Inject constructor(
    private val adMapper: AdMapper,
) : Mapper<DataDto, DataModel> {
    override fun convert(data: DataDto): DataModel {
        return DataModel(data.boosterUid, data.adverts.ads.map { adMapper.convert(it) })
    }
}
