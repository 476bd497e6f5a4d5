/*
 * Suspending lookups of payment info for a payment type and period, optionally narrowed by id,
 * each of which may return null.
 */
package ru.galnelio.feature_payment_api.service

import ru.galnelio.feature_payment_api.model.PaymentType
import ru.galnelio.feature_payment_api.model.PeriodType
import ru.galnelio.feature_payment_api.model.PlusPaymentInfoModel

interface PaymentService {
    suspend fun getPaymentInfo(type: PaymentType, period: PeriodType): PlusPaymentInfoModel?

    suspend fun getPaymentInfoById(type: PaymentType, period: PeriodType, id: Long): PlusPaymentInfoModel?
}
