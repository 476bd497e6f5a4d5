/*
 * Builds the Andropov repository from bound local and remote data sources plus a mapper. The
 * link-extraction and file-upload use cases are built on that repository. File-size validation
 * depends only on the flavor configuration.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_mapper.andropov.AndropovMapper
import ru.galnelio.data_andropov.AndropovRepositoryImpl
import ru.galnelio.domain_andropov.AndropovRepository
import ru.galnelio.domain_andropov.usecase.ExtractLinkUseCase
import ru.galnelio.domain_andropov.usecase.UploadFileUseCase
import ru.galnelio.domain_andropov.usecase.ValidateFileSizeUseCase
import ru.galnelio.osnova.datasource.attach.AndropovLocalDataSource
import ru.galnelio.osnova.datasource.attach.AndropovLocalDataSourceImpl
import ru.galnelio.osnova.datasource.attach.AndropovRemoteDataSource
import ru.galnelio.osnova.datasource.attach.AndropovRemoteDataSourceImpl

/**
 * This refers to the nested AttachFeatureModule.BindsModule, not the top-level BindsModule in the
 * same package, which binds the editor sources.
 */
@Module(
    includes = [AttachFeatureModule.BindsModule::class]
)
@InstallIn(SingletonComponent::class)
object AttachFeatureModule {

    /**
     * Unscoped, so ExtractLinkUseCase and UploadFileUseCase each receive their own repository
     * instance rather than a shared one.
     */
    @Provides
    fun provideAndropovRepository(
        andropovRemoteDataSource: AndropovRemoteDataSource,
        andropovLocalDataSource: AndropovLocalDataSource,
        andropovMapper: AndropovMapper,
    ): AndropovRepository = AndropovRepositoryImpl(
        andropovRemoteDataSource,
        andropovLocalDataSource,
        andropovMapper
    )

    /**
     * Both use cases take the unqualified CoroutineDispatcher, so changing which dispatcher is
     * bound changes the dispatcher for every use case here.
     */
    @Provides
    fun provideExtractLinkUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        andropovRepository: AndropovRepository
    ): ExtractLinkUseCase = ExtractLinkUseCase(coroutineDispatcher, andropovRepository)

    @Provides
    fun provideUploadFileUseCase(
        coroutineDispatcher: CoroutineDispatcher,
        andropovRepository: AndropovRepository
    ): UploadFileUseCase = UploadFileUseCase(coroutineDispatcher, andropovRepository)

    /**
     * Needs no repository; its only input is the flavor configuration.
     */
    @Provides
    fun provideValidateFileSizeUseCase(flavorConfiguration: FlavorConfiguration): ValidateFileSizeUseCase {
        return ValidateFileSizeUseCase(flavorConfiguration)
    }

    @Module
    @InstallIn(SingletonComponent::class)
    interface BindsModule {

        @Binds
        fun bindLocalDataSource(impl: AndropovLocalDataSourceImpl): AndropovLocalDataSource

        @Binds
        fun bindRemoteDataSource(impl: AndropovRemoteDataSourceImpl): AndropovRemoteDataSource
    }
}
