/*
 * Builds the achievements repository by hand from the bound remote and local data sources, model
 * and database mappers, the user local data source and the shared Gson. The nested Binds interface
 * supplies the two data sources that the provider method consumes.
 */
package ru.galnelio.osnova.di.features

import com.google.gson.Gson

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import ru.galnelio.data_achievements.AchievementsRepositoryImpl
import ru.galnelio.data_achievements.mapper.db.AchievementDbMapper
import ru.galnelio.data_achievements.mapper.model.AchievementsModelMapper
import ru.galnelio.data_achievements.mapper.model.UserAchievementsModelMapper
import ru.galnelio.domain_achievements.AchievementsRepository
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSourceImpl
import ru.galnelio.osnova.datasource.achievements.AchievementsRemoteDataSource
import ru.galnelio.osnova.datasource.achievements.AchievementsRemoteDataSourceImpl
import ru.galnelio.osnova.datasource.user.UserLocalDataSource
import ru.galnelio.osnova.mapper.achievements.AchievementViewDataDbMapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper

@Module(
    includes = [AchievementsFeatureModule.Binds::class]
)
@InstallIn(SingletonComponent::class)
class AchievementsFeatureModule {

    /**
     * Unscoped, so every injection point gets a new AchievementsRepositoryImpl. Named arguments
     * bind by parameter name, and the constructor's names (achievementModelMapper,
     * userAchievementModelMapper, userAchievementDbMapper) differ from the plural names used here.
     * The gson passed in is the SdkModule singleton with its custom type adapters.
     */
    @Provides
    fun provideAchievementsRepository(
        achievementsRemoteDataSource: AchievementsRemoteDataSource,
        achievementsLocalDataSource: AchievementsLocalDataSource,
        achievementsModelMapper: AchievementsModelMapper,
        userAchievementsModelMapper: UserAchievementsModelMapper,
        userLocalDataSource: UserLocalDataSource,
        achievementDbMapper: AchievementDbMapper,
        userAchievementsDbMapper: UserAchievementsDbMapper,
        gson: Gson,
        achievementViewDataDbMapper: AchievementViewDataDbMapper
    ): AchievementsRepository = AchievementsRepositoryImpl(
        achievementsRemoteDataSource = achievementsRemoteDataSource,
        achievementsLocalDataSource = achievementsLocalDataSource,
        achievementModelMapper = achievementsModelMapper,
        userAchievementModelMapper = userAchievementsModelMapper,
        userLocalDataSource = userLocalDataSource,
        achievementDbMapper = achievementDbMapper,
        userAchievementDbMapper = userAchievementsDbMapper,
        gson = gson,
        achievementViewDataDbMapper = achievementViewDataDbMapper
    )

    @Module
    @InstallIn(SingletonComponent::class)
    interface Binds {

        // @Binds only aliases the interface to its implementation, so
        // AchievementsRemoteDataSourceImpl and AchievementsLocalDataSourceImpl must themselves be
        // injectable.
        @dagger.Binds
        fun bindRemoteDataSource(impl: AchievementsRemoteDataSourceImpl): AchievementsRemoteDataSource

        @dagger.Binds
        fun bindLocalDataSource(impl: AchievementsLocalDataSourceImpl): AchievementsLocalDataSource
    }
}
