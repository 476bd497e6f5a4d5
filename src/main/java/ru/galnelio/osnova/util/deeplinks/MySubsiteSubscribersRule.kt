/*
 * Opens the subscribers list of the current user when the link names that user, by nickname or by
 * numeric id, and rejects links naming anyone else.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersParam
import ru.galnelio.osnova.mvvm.subsiteSubscribers.model.SubsiteSubscribersType

internal class MySubsiteSubscribersRule(
    private val handler: AppDeepLinkHandler,
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        val subscribers = handler.auth
        val intentParam = params.getOrNull(1) ?: return false
        val subsite = subscribers.subsiteFlow.value
        // The link parameter may be either the current user's nickname or id
        val isMyNickname = subsite?.nickname == intentParam
        // The user id is compared as a string, so an id of 42 matches the parameter "42". If
        // neither check matches, or no id is known, nothing navigates and the result is false.
        val isMyId = subscribers.getUserId()?.toString() == intentParam
        val userId = if (isMyNickname || isMyId) subscribers.getUserId() else null
        if (userId != null) {
            callback.navigate(GraphsDirections.toSubscribersNew(SubsiteSubscribersParam(userId, SubsiteSubscribersType.MEMBERS, null)))
            return true
        }
        return false
    }
}
