/*
 * Converts the SDK's payment-info DTO into the feature's model. Every field is copied one to one
 * except data, which is turned into a string.
 */
package ru.galnelio.feature_payment_impl.mapper

import ru.galnelio.core_utils.mapper.Mapper
import ru.galnelio.feature_payment_api.model.PlusPaymentInfoModel
import ru.galnelio.osnova.sdk.model.PlusPaymentInfoDTO

class PlusPaymentInfoMapper: Mapper<PlusPaymentInfoDTO, PlusPaymentInfoModel> {

    override fun convert(data: PlusPaymentInfoDTO): PlusPaymentInfoModel =
        with(data) {
            PlusPaymentInfoModel(
                publicId = this.publicId,
                description = this.description,
                accountId = this.accountId,
                email = this.email,
                amount = this.amount,
                currency = this.currency,
                data = this.data.toString()
            )

        }
}
