/*
 * Refreshes the signed-in account from the subsiteMe API call. It stores the account's
 * achievements locally, then updates Auth, then caches the subsite in the database, in that order.
 */
package ru.galnelio.osnova.modules.subscription

import javax.inject.Inject
import ru.galnelio.feature_subscriptions_impl.service.SubscriptionService
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSource
import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSourceImpl
import ru.galnelio.osnova.mapper.SubsiteV2Mapper
import ru.galnelio.osnova.mapper.achievements.UserAchievementsDbMapper
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo

class SubscriptionServiceImpl @Inject constructor(
    private val api: API,
    private val auth: Auth,
    private val subsiteV2Mapper: SubsiteV2Mapper,
    private val userAchievementsDbMapper: UserAchievementsDbMapper,
    private val achievementsLocalDataSource: AchievementsLocalDataSource,
    private val subsitesRepo: SubsitesRepo
) : SubscriptionService {
    override suspend fun updateAccountInfo() {
        val subsiteV2 = api.methodsV2.subsiteMe().result

        // A null API result leaves subsite null and the achievement list empty, so an empty list
        // is still saved.
        val subsite = subsiteV2?.let(subsiteV2Mapper::convert)
        // The save step needs the injected data source to be AchievementsLocalDataSourceImpl; any
        // other implementation makes the cast throw ClassCastException.
        val achievements = userAchievementsDbMapper.mapAllIndexed(subsiteV2?.achievements.orEmpty())
        (achievementsLocalDataSource as AchievementsLocalDataSourceImpl)
            .saveUserAchievementsPreserveOrder(achievements)
        auth.setAccountInfo(subsite, false)
        subsite?.let { subsitesRepo.subsiteDao.insertSubsite(it) }
    }
}
