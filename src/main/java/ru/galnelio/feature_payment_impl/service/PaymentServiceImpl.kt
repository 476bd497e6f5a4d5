/*
 * Fetches paid-plan payment info through the SDK's v2 methods and converts the result with the
 * injected mapper. Both methods call the same endpoint: one passes null as the id and the other
 * passes a caller-given id.
 */
package ru.galnelio.feature_payment_impl.service

import java.io.IOException
import ru.galnelio.feature_payment_api.model.PaymentType
import ru.galnelio.feature_payment_api.model.PeriodType
import ru.galnelio.feature_payment_api.model.PlusPaymentInfoModel
import ru.galnelio.feature_payment_api.service.PaymentService
import ru.galnelio.feature_payment_impl.mapper.PlusPaymentInfoMapper
import ru.galnelio.osnova.sdk.API

class PaymentServiceImpl(
    private val api: API,
    private val mapper: PlusPaymentInfoMapper
) : PaymentService {

    override suspend fun getPaymentInfo(
        paymentType: PaymentType,
        periodType: PeriodType,
    ): PlusPaymentInfoModel {
        // A missing result in the response becomes an IOException, so callers always get either a
        // converted model or an exception.
        val result = api.methodsV2.getPlusPaymentInfo(paymentType.value, periodType.value, null).result
            ?: throw IOException("При запросе произошла ошибка")

        return mapper.convert(result)
    }

    override suspend fun getPaymentInfoById(
        paymentType: PaymentType,
        periodType: PeriodType,
        id: Long
    ): PlusPaymentInfoModel {
        // This is the same request as getPaymentInfo, but with the id as the third argument
        // instead of null.
        val result = api.methodsV2.getPlusPaymentInfo(paymentType.value, periodType.value, id).result
            ?: throw IOException("При запросе произошла ошибка")

        return mapper.convert(result)
    }

}
