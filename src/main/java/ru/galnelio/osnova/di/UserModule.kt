/*
 * Turns the unqualified Retrofit into the UserApi and binds the user service and use-case
 * interfaces to their implementations.
 */
package ru.galnelio.osnova.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import retrofit2.Retrofit

import ru.galnelio.osnova.user.UserService
import ru.galnelio.osnova.user.UserServiceImpl
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.user.UserUseCaseImpl

@Module(
    includes = [
        UserModule.BindsModule::class
    ]
)
@InstallIn(SingletonComponent::class)
object UserModule {

    /**
     * Unscoped and fed the unqualified v2.11 Retrofit, so each injection point calls
     * retrofit.create again and gets its own proxy.
     */
    @Provides
    fun provideUserApi(retrofit: Retrofit) =
        retrofit.create(UserServiceImpl.UserApi::class.java)

    @Module
    @InstallIn(SingletonComponent::class)
    abstract class BindsModule {

        @Binds
        abstract fun bindUserService(impl: UserServiceImpl): UserService

        @Binds
        abstract fun bindUserUseCase(impl: UserUseCaseImpl): UserUseCase
    }
}
