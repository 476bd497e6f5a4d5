/*
 * Opens a subsite or user profile from links carrying a numeric id. When the path is /stats and
 * the viewer has access, it opens that subsite's statistics instead. A link for the current user
 * opens their own profile, or returns false when no user id is known.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.osnova.GraphsDirections

class SubsiteRule(val handler: AppDeepLinkHandler, vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        val auth = handler.auth
        return when (pattern) {
            AppDeepLinkHandler.Subsite,
            AppDeepLinkHandler.SubsiteShort,
            AppDeepLinkHandler.UsersV2 -> try {
                val id = Integer.parseInt(list[1])
                val path = list.getOrNull(2)
                // Access holds when the id equals the signed-in user's id, or when intOrZero of
                // the loaded subsite's aclGroup is positive.
                val hasStatAccess = (auth.getUserId() == id) || (auth.subsiteFlow.value?.aclGroup.intOrZero() > 0)
                callback.navigate(
                    when {
                        // Without access, /stats falls back to the profile; e.g. id 5 with /stats
                        // opens subsite 5 for other viewers.
                        path == "/stats" && hasStatAccess -> GraphsDirections.toStatistics(StatisticsParam(id.toString()))
                        else -> GraphsDirections.toSubsite(id)
                    }
                )
                true
            } catch (e: Exception) {
                false
            }
            AppDeepLinkHandler.UsersMeV2 -> {
                // A null user id, e.g. when signed out, returns false so other rules can try.
                auth.getUserId()?.let {
                    callback.navigate(GraphsDirections.toSubsite(it))
                    true
                } ?: false
            }
            else -> false
        }
    }
}
