/*
 * Refreshes subscriptions first. Then, only when logged in and online, it fetches the current
 * account from the API and stores its achievements, its subsite row and the account info locally.
 * Any exception in the fetch-and-store block is logged and swallowed, and writes already made stay
 * in place.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.datasource.achievements.AchievementsLocalDataSourceImpl
import ru.galnelio.osnova.usecase.subsite.SubsiteUpdateSubscriptionsUseCase
import timber.log.Timber

class ProvideAccountInfoAction(private val model: MainModel) {
    suspend fun run() {
        val auth = model.auth
        // This runs before the login and network check, so it happens even when offline or signed
        // out.
        model.subsiteUpdateSubscriptionsUseCase(SubsiteUpdateSubscriptionsUseCase.Params(0))
        if (!auth.isLoggedIn() || !model.networkManager.isOnline()) return
        try {
            val result = model.api.subsiteMe().result
            val subsite = model.subsiteV2Mapper.convert(result)
            // Null achievements map to an empty list, so the save below still runs.
            val mappedAchievements = model.userAchievementsDbMapper.mapAllIndexed(result?.achievements ?: listOf())
            (model.achievementsLocalDataSource as AchievementsLocalDataSourceImpl).saveUserAchievementsPreserveOrder(mappedAchievements)

            // If the achievements save throws, this upsert and setAccountInfo are skipped.
            model.subsitesRepo.subsiteDao.upsert(subsite)
            auth.setAccountInfo(subsite, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
