/*
 * Maps the notifications remote data source and repository interfaces to their implementations.
 * The module is an interface with only @Binds methods, so Hilt needs no instance of it.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.data_notifications.NotificationsRepositoryImpl
import ru.galnelio.data_notifications.datasource.NotificationsRemoteDataSource
import ru.galnelio.data_notifications.datasource.NotificationsRemoteDataSourceImpl
import ru.galnelio.domain_notifications.NotificationsRepository

@Module
@InstallIn(SingletonComponent::class)
interface NotificationsFeatureModule {

    @Binds
    fun bindNotificationsRemoteDataSource(
        impl: NotificationsRemoteDataSourceImpl
    ): NotificationsRemoteDataSource

    @Binds
    fun bindNotificationsRepository(impl: NotificationsRepositoryImpl): NotificationsRepository
}
