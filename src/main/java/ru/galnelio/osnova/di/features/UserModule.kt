/*
 * Wires the user feature: interface bindings for the user data sources and the repository, and
 * providers for four nickname and mention use cases. The layout mirrors the topic module in
 * reverse, with @Binds on the outer interface and the @Provides methods in a nested object,
 * because Dagger needs abstract bind methods and concrete provide methods in separate kinds of
 * type. Every use case takes the shared CoroutineDispatcher and the UserRepository that this
 * module binds. Some of the use cases also take MyAccount.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.data_user.UserRepositoryImpl
import ru.galnelio.domain_my_account.MyAccount
import ru.galnelio.domain_user.UserRepository
import ru.galnelio.domain_user.usecase.CheckNicknameAvailabilityUseCase
import ru.galnelio.domain_user.usecase.GetMyAccountNicknameFlowUseCase
import ru.galnelio.domain_user.usecase.SearchMentionsUseCase
import ru.galnelio.domain_user.usecase.UpdateMyAccountNicknameUseCase
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.datasource.user.UserLocalDataSourceImpl
import ru.galnelio.osnova.datasource.user.UserRemoteDataSource
import ru.galnelio.osnova.datasource.user.UserRemoteDataSourceImpl

/**
 * Including ProvidesModule installs the use case providers together with the bindings they depend
 * on.
 */
@Module(
    includes = [UserModule.ProvidesModule::class]
)
@InstallIn(SingletonComponent::class)
interface UserModule {
    @Module
    @InstallIn(SingletonComponent::class)
    object ProvidesModule {
        /**
         * Each provider here is unscoped, so every injection builds a new use case around the same
         * dispatcher and repository bindings.
         */
        @Provides
        fun checkNicknameAvailabilityUseCase(
            coroutineDispatcher: CoroutineDispatcher,
            userRepository: UserRepository
        ) = CheckNicknameAvailabilityUseCase(
            dispatcher = coroutineDispatcher,
            userRepository = userRepository
        )

        /**
         * The nickname flow and nickname update use cases both receive MyAccount along with the
         * repository.
         */
        @Provides
        fun getMyAccountNicknameFlowUseCase(
            coroutineDispatcher: CoroutineDispatcher,
            userRepository: UserRepository,
            myAccount: MyAccount
        ) = GetMyAccountNicknameFlowUseCase(
            dispatcher = coroutineDispatcher,
            userRepository = userRepository,
            myAccount = myAccount
        )

        @Provides
        fun searchMentionsUseCase(
            coroutineDispatcher: CoroutineDispatcher,
            userRepository: UserRepository,
            myAccount: MyAccount
        ) = SearchMentionsUseCase(
            dispatcher = coroutineDispatcher,
            userRepository = userRepository
        )

        @Provides
        fun updateMyAccountNicknameUseCase(
            coroutineDispatcher: CoroutineDispatcher,
            userRepository: UserRepository,
            myAccount: MyAccount
        ) = UpdateMyAccountNicknameUseCase(
            dispatcher = coroutineDispatcher,
            userRepository = userRepository,
            myAccount = myAccount
        )
    }

    /**
     * These bindings alias interfaces to implementations that Dagger constructs, and the
     * repository the providers above use comes from userRepository.
     */
    @Binds
    fun userLocalDataSource(impl: UserLocalDataSourceImpl): UserLocalDataSource

    @Binds
    fun userRemoteDataSource(impl: UserRemoteDataSourceImpl): UserRemoteDataSource

    @Binds
    fun userRepository(impl: UserRepositoryImpl): UserRepository
}
