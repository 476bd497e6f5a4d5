/*
 * Binds the locate local and remote data source interfaces to their implementations. The module is
 * an interface with @Binds only, so Dagger never creates an instance of it.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.osnova.datasource.locate.LocateLocalDataSource
import ru.galnelio.osnova.datasource.locate.LocateLocalDataSourceImpl
import ru.galnelio.osnova.datasource.locate.LocateRemoteDataSource
import ru.galnelio.osnova.datasource.locate.LocateRemoteDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
interface LocateFeatureModule {
    @Binds
    fun locateLocalDataSource(impl: LocateLocalDataSourceImpl): LocateLocalDataSource

    @Binds
    fun locateRemoteDataSource(impl: LocateRemoteDataSourceImpl): LocateRemoteDataSource
}
