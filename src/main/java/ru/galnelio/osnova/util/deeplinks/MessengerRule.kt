/*
 * Routes messenger links: the plain messenger pattern opens the channel list, while any other
 * pattern resolves a channel by the id at index 1. Resolution fetches the channel from the API on
 * the IO dispatcher, stores it through the messenger repository, then navigates on the main
 * dispatcher. Any exception outside the fetch makes the rule return false.
 */
package ru.galnelio.osnova.util.deeplinks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections

internal class MessengerRule(
    private val handler: AppDeepLinkHandler,
    vararg patterns: Pattern,
) : DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(
        pattern: Pattern,
        params: List<String>,
        isInternalLink: Boolean,
        callback: NavigationCallback,
    ): Boolean {
        return try {
            when (pattern) {
                is AppDeepLinkHandler.Messenger -> {
                    callback.navigateToDestination(R.id.messengerChannels)
                }
                else -> {
                    if (!handler.networkManager.isConnected()) {
                        callback.navigateToUser(R.string.error_loading_data)
                    }
                    val subsite = handler.auth.getSubsite()
                    // Only a subsite marked available for messenger may open a channel, and a null
                    // subsite also fails this check.
                    if (subsite?.isAvailableForMessenger != true || params.isEmpty()) return false
                    val channelId = params[1]
                    // Load the channel in the background, then open it (or the channel list) on the main thread
                    withContext(Dispatchers.IO) {
                        // runCatching turns a failed request into null, which falls back to the
                        // channel list instead of failing the rule.
                        val remote = runCatching {
                            handler.api.methods.messengerChannel(channelId).result?.channel
                        }.getOrNull()
                        val localId = remote?.id
                        if (remote != null) {
                            handler.messengerRepository.saveChannels(listOf(remote), false)
                            // A fetched channel with a null or empty id is saved but opens
                            // nothing, and the rule still returns true.
                            if (!localId.isNullOrEmpty()) {
                                withContext(Dispatchers.Main) {
                                    callback.navigate(GraphsDirections.toMessengerChat(localId))
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                callback.navigateToFragment(R.id.messengerChannels)
                            }
                        }
                    }
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
