/*
 * Binds the comments service, use case and repository interfaces to their Impl classes through the
 * nested BindsModule, which the outer module pulls in with includes.
 */
package ru.galnelio.osnova.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.galnelio.osnova.comments.CommentsRepository
import ru.galnelio.osnova.comments.CommentsRepositoryImpl
import ru.galnelio.osnova.comments.CommentsService
import ru.galnelio.osnova.comments.CommentsServiceImpl
import ru.galnelio.osnova.comments.CommentsUseCase
import ru.galnelio.osnova.comments.CommentsUseCaseImpl

@Module(includes = [CommentsModule.BindsModule::class])
@InstallIn(SingletonComponent::class)
class CommentsModule {

    @Module
    @InstallIn(SingletonComponent::class)
    abstract class BindsModule {

        @Binds
        abstract fun bindCommentsService(service: CommentsServiceImpl): CommentsService

        @Binds
        abstract fun bindCommentsUseCase(useCase: CommentsUseCaseImpl): CommentsUseCase

        @Binds
        abstract fun bindCommentsRepository(repo: CommentsRepositoryImpl): CommentsRepository
    }
}
