/*
 * Opens statistics for the second match group, which is kept as text so it may be a nickname or a
 * numeric id.
 */
package ru.galnelio.osnova.util.deeplinks

import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.osnova.GraphsDirections

class SubsiteStatsRule(val handler: AppDeepLinkHandler, vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        val auth = handler.auth
        // A missing group returns false at once.
        val id = list.getOrNull(1) ?: return false
        // Access holds if the text equals the loaded subsite's nickname or the signed-in user's id
        // as a string, or if intOrZero of aclGroup is positive. Otherwise the rule returns false
        // without navigating.
        val hasStatAccess = (auth.subsiteFlow.value?.nickname == id) || (auth.getUserId()?.toString() == id) || (auth.subsiteFlow.value?.aclGroup.intOrZero() > 0)
        return when {
            hasStatAccess -> {
                callback.navigate(GraphsDirections.toStatistics(StatisticsParam(id)))
                true
            }
            else -> false
        }
    }
}
