/*
 * Maps a matched link to discovery navigation: the pattern type picks plain discovery or a search,
 * and the chosen data is passed to the discovery destination under the "data" bundle key.
 */
package ru.galnelio.osnova.util.deeplinks

import androidx.core.os.bundleOf
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.discovery.DiscoveryFragment

internal class DiscoveryRule(
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback
    ): Boolean {
        val data: DiscoveryFragment.Data = when (pattern) {
            is AppDeepLinkHandler.Discovery -> DiscoveryFragment.Data.Discovery
            is AppDeepLinkHandler.DiscoverySearch -> {
                // A search needs a query at index 1, so a search link without one returns false
                // without navigating.
                if (params.size > 1) {
                    DiscoveryFragment.Data.Search(params[1])
                } else {
                    return false
                }
            }
            else -> return false
        }
        callback.navigateToDestinationWithArgs(
            R.id.discovery,
            bundleOf("data" to data)
        )
        return true
    }
}
