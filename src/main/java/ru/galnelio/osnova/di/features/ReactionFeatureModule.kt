/*
 * Builds the reaction repository from two data sources and four model mappers. The repository
 * provider is unscoped, so each injection of ReactionRepository gets a new ReactionRepositoryImpl.
 * The singleton asset cache keeps the repository it was given when it was first created, together
 * with the app-wide CoroutineScope from CoroutinesModule.
 */
package ru.galnelio.osnova.di.features

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.data_reaction.ReactionAssetMemoryCacheImpl
import ru.galnelio.data_reaction.ReactionRepositoryImpl
import ru.galnelio.data_reaction.mapper.DonatedReactionModelMapper
import ru.galnelio.data_reaction.mapper.ReactionAssetModelMapper
import ru.galnelio.data_reaction.mapper.ReactionCounterModelMapper
import ru.galnelio.data_reaction.mapper.UserReactionModelMapper
import ru.galnelio.domain_reaction.ReactionAssetMemoryCache
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.osnova.datasource.reaction.ReactionLocalDataSourceImpl
import ru.galnelio.osnova.datasource.reaction.ReactionRemoteDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
class ReactionFeatureModule {

    /**
     * Takes the concrete data source classes rather than interfaces, so no interface bindings are
     * needed for them. They are passed positionally in ReactionRepositoryImpl's constructor order.
     */
    @Provides
    fun provideReactionRepository(
        remoteDataSource: ReactionRemoteDataSourceImpl,
        localDataSource: ReactionLocalDataSourceImpl,
        assetMapper: ReactionAssetModelMapper,
        counterMapper: ReactionCounterModelMapper,
        userReactionMapper: UserReactionModelMapper,
        donatedReactionMapper: DonatedReactionModelMapper
    ): ReactionRepository = ReactionRepositoryImpl(
        remoteDataSource, localDataSource, assetMapper, counterMapper, userReactionMapper, donatedReactionMapper
    )

    /**
     * Singleton, so the whole app reads one cache filled by one collector of the assets stream.
     */
    @Singleton
    @Provides
    fun provideReactionAssetMemoryCache(
        repository: ReactionRepository,
        scope: CoroutineScope
    ): ReactionAssetMemoryCache = ReactionAssetMemoryCacheImpl(repository, scope)
}
