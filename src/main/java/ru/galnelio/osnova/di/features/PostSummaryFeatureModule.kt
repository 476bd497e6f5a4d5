/*
 * Maps the post menus remote data source and repository interfaces to their implementations for
 * the singleton graph.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.data_post_menus.PostMenusRepositoryImpl
import ru.galnelio.domain_post_menus.PostMenusRepository
import ru.galnelio.osnova.datasource.postMenus.PostMenusRemoteDataSource
import ru.galnelio.osnova.datasource.postMenus.PostMenusRemoteDataSourceImpl

@Module(includes = [PostSummaryFeatureModule.BindsModule::class])
@InstallIn(SingletonComponent::class)
object PostSummaryFeatureModule {

    @Module
    @InstallIn(SingletonComponent::class)
    interface BindsModule {

        @Binds
        fun bindPostMenusRemoteDataSource(
            impl: PostMenusRemoteDataSourceImpl
        ): PostMenusRemoteDataSource

        @Binds
        fun bindPostMenusRepository(impl: PostMenusRepositoryImpl): PostMenusRepository
    }
}
