/*
 * Provides the payment feature. It supplies two separate Payment singletons, one typed with
 * PaymentDeps and BillDeps and one with TipsDeps and TipBillDeps, plus an unscoped PaymentService
 * built on the API client.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import ru.galnelio.feature_payment.Payment
import ru.galnelio.feature_payment_api.dependencie.BillDeps
import ru.galnelio.feature_payment_api.dependencie.PaymentDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipBillDeps
import ru.galnelio.feature_payment_api.dependencie.tips.TipsDeps
import ru.galnelio.feature_payment_api.service.PaymentService
import ru.galnelio.feature_payment_impl.PaymentImpl
import ru.galnelio.feature_payment_impl.TipsPaymentImpl
import ru.galnelio.feature_payment_impl.mapper.PlusPaymentInfoMapper
import ru.galnelio.feature_payment_impl.service.PaymentServiceImpl
import ru.galnelio.osnova.sdk.API

@Module
@InstallIn(SingletonComponent::class)
class PaymentFeatureModule {

    /**
     * The generic type arguments are part of the binding key, so the two Payment providers do not
     * clash. Injection sites must ask for the exact parameterized type.
     */
    @Provides
    @Singleton
    fun providePayment(): Payment<PaymentDeps, BillDeps> {
        return PaymentImpl()
    }

    /**
     * A new PlusPaymentInfoMapper is created for each service instance rather than injected, and
     * each service request builds a new PaymentServiceImpl.
     */
    @Provides
    fun providePaymentService(api: API): PaymentService {
        return PaymentServiceImpl(api, PlusPaymentInfoMapper())
    }

    @Singleton
    @Provides
    fun provideTipsPayment(): Payment<TipsDeps, TipBillDeps> {
        return TipsPaymentImpl()
    }

}
