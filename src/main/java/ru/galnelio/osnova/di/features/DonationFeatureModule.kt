/*
 * Exposes the donation feature to the singleton graph. The nested BindsModule maps the remote data
 * source and repository interfaces to their implementations, and the class adds a provider for the
 * amount validator.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import ru.galnelio.data_donation.DonationRepositoryImpl
import ru.galnelio.domain_donation.DonationRepository
import ru.galnelio.domain_donation.usecase.ValidateDonationAmountUseCase
import ru.galnelio.osnova.datasource.donation.DonationRemoteDataSource
import ru.galnelio.osnova.datasource.donation.DonationRemoteDataSourceImpl

@Module(includes = [DonationFeatureModule.BindsModule::class])
@InstallIn(SingletonComponent::class)
class DonationFeatureModule {

    @Module
    @InstallIn(SingletonComponent::class)
    interface BindsModule {

        @Binds
        fun bindDonationRemoteDataSource(
            impl: DonationRemoteDataSourceImpl
        ): DonationRemoteDataSource

        @Binds
        fun bindDonationRepository(impl: DonationRepositoryImpl): DonationRepository
    }

    /**
     * The method has no scope, so each request builds a new validator.
     */
    @Provides
    fun provideValidateDonationAmountUseCase(): ValidateDonationAmountUseCase {
        return ValidateDonationAmountUseCase()
    }
}
