/*
 * Wires the topic feature: interface bindings for the local data source, the remote editor data
 * source and the repository, plus a provider for UpdateTopicsUseCase. Dagger's abstract @Binds
 * methods live in the nested interface, and the concrete @Provides method lives in the enclosing
 * object.
 */
package ru.galnelio.osnova.di.features

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.data_topic.TopicRepositoryImpl
import ru.galnelio.domain_topic.TopicRepository
import ru.galnelio.domain_topic.useCase.UpdateTopicsUseCase
import ru.galnelio.osnova.datasource.topic.EditorTopicRemoteDataSource
import ru.galnelio.osnova.datasource.topic.EditorTopicRemoteDataSourceImpl
import ru.galnelio.osnova.datasource.topic.TopicLocalDataSource
import ru.galnelio.osnova.datasource.topic.TopicLocalDataSourceImpl

/**
 * The include pulls BindsModule in along with this module, so TopicRepository is available to
 * updateTopicsUseCase below.
 */
@Module(
    includes = [TopicFeatureModule.BindsModule::class]
)
@InstallIn(SingletonComponent::class)
object TopicFeatureModule {
    @Module
    @InstallIn(SingletonComponent::class)
    interface BindsModule {
        @Binds
        fun topicLocalDataSource(impl: TopicLocalDataSourceImpl): TopicLocalDataSource

        @Binds
        fun topicRepository(impl: TopicRepositoryImpl): TopicRepository

        @Binds
        fun editorTopicRemoteDataSource(impl: EditorTopicRemoteDataSourceImpl): EditorTopicRemoteDataSource
    }

    /**
     * The use case is built fresh on each injection from the bound TopicRepository and whatever
     * CoroutineDispatcher the graph provides.
     */
    @Provides
    fun updateTopicsUseCase(
        topicRepository: TopicRepository,
        coroutineDispatcher: CoroutineDispatcher,
    ) = UpdateTopicsUseCase(
        topicRepository = topicRepository,
        dispatcher = coroutineDispatcher
    )
}
