/*
 * Changes the signed-in user's badge. It writes the badge to the cached subsite row, then updates
 * the stored account info, then sends the change to the server. Without a user ID it throws
 * BadgeException.ChangeBadge before changing anything.
 */
package ru.galnelio.osnova.di.impl.badges

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_badges_impl.exception.BadgeException
import ru.galnelio.feature_badges_impl.usecase.ChangeBadgeUseCase
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.SubsitesRepo

class ChangeBadgeUseCaseImpl(
    dispatcher: CoroutineDispatcher,
    private val api: API,
    private val auth: Auth,
    private val subsitesRepo: SubsitesRepo
): ChangeBadgeUseCase(dispatcher) {

    override suspend fun execute(badge: String) {
        val userId = auth.getUserId() ?: throw BadgeException.ChangeBadge()
        subsitesRepo.subsiteDao.updateBadge(userId, badge)

        // Account info is refreshed only if the account's subsite is loaded. Local state changes before the
        // server request.
        auth.getSubsite()
            ?.copy(badgeId = badge)
            ?.let {
                auth.setAccountInfo(it, false)
            }

        // This call comes last, so if it throws, the exception reaches the caller after the local
        // badge state has already been updated.
        api.methodsV2.changeBadge(badge)
    }
}
