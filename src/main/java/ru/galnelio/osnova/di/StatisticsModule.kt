/*
 * Binds the statistics data-source and repository interfaces to their implementations through the
 * nested Binds interface, which the outer module pulls in via includes.
 */
package ru.galnelio.osnova.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.data_statistics.StatisticsRepositoryImpl
import ru.galnelio.domain_statistics.StatisticsRepository
import ru.galnelio.osnova.datasource.statistics.StatisticsRemoteDataSource
import ru.galnelio.osnova.datasource.statistics.StatisticsRemoteDataSourceImpl

@Module(
    includes = [StatisticsModule.Binds::class]
)
@InstallIn(SingletonComponent::class)
class StatisticsModule {

    @Module
    @InstallIn(SingletonComponent::class)
    interface Binds {

        @dagger.Binds
        fun bindRemoteDataSource(impl: StatisticsRemoteDataSourceImpl): StatisticsRemoteDataSource

        @dagger.Binds
        fun bindRepository(impl: StatisticsRepositoryImpl): StatisticsRepository
    }
}
