/*
 * Hilt module that supplies PromoDelegateImpl wherever PromoDelegate is injected from the
 * singleton component.
 */
package ru.galnelio.osnova.delegate.promo

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindPromoDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindPromoDelegate(promoDelegateImpl: PromoDelegateImpl): PromoDelegate
}
