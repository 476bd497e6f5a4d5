package ru.galnelio.osnova.util.deeplinks

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.model.entry.Action

/**
 * Handles the Osnova* patterns. A false result lets DeepLinkHandler.Rule.handle try the next
 * matched pair.
 */
class OsnovaRule(val handler: AppDeepLinkHandler, vararg patterns: Pattern): DeepLinkHandler.Rule(*patterns) {
    override suspend fun onMatch(pattern: Pattern, list: List<String>, isPost: Boolean, callback: NavigationCallback): Boolean {
        val auth = handler.auth
        return when (pattern) {
            AppDeepLinkHandler.OsnovaSubsiteUnspecified, AppDeepLinkHandler.OsnovaSubsite, AppDeepLinkHandler.OsnovaUser -> {
                try {
                    // list[1] holds the numeric id. A missing or non-numeric group throws, and the
                    // link counts as unhandled.
                    val id = Integer.parseInt(list[1])
                    callback.navigate(GraphsDirections.toSubsite(id))
                    true
                } catch (e: Exception) {
                    false
                }
            }
            AppDeepLinkHandler.OsnovaEntryFromPush -> {
                try {
                    val id = Integer.parseInt(list[1])
                    // Push links always open the entry itself and never a comment. The referrer is
                    // POST only when isPost is set.
                    callback.navigate(
                        GraphsDirections.toEntry(
                            EntryKey(id, ""),
                            referrer = when {
                                isPost -> Referrer.Type.POST
                                else -> Referrer.Type.NONE
                            }
                        )
                    )
                    true
                } catch (e: Throwable) {
                    false
                }
            }
            AppDeepLinkHandler.OsnovaEntry, AppDeepLinkHandler.OsnovaEntryComment -> {
                try {
                    val entryId = Integer.parseInt(list[1])
                    // A missing third group yields 0. A non-numeric one throws into the catch and
                    // returns false.
                    val commentId = list.getOrNull(2)?.toLong() ?: 0L
                    callback.navigate(
                        when {
                            // Only a positive comment id opens the comment view. A value of 0 or
                            // below falls back to the plain entry.
                            commentId > 0L -> GraphsDirections.toEntryComment(
                                EntryKey(entryId, ""),
                                actionType = Action.NONE.ordinal,
                                commentId = commentId,
                                referrer = when {
                                    isPost -> Referrer.Type.POST
                                    else -> Referrer.Type.NONE
                                }
                            )
                            else -> GraphsDirections.toEntry(
                                EntryKey(entryId, ""),
                                referrer = when {
                                    isPost -> Referrer.Type.POST
                                    else -> Referrer.Type.NONE
                                }
                            )
                        }
                    )
                    true
                } catch (e: Exception) {
                    false
                }
            }
            AppDeepLinkHandler.OsnovaInAppAction -> {
                val action = list[0]
                true
            }
            AppDeepLinkHandler.OsnovaNotifications -> {
                callback.navigateToDestination(R.id.notifications)
                true
            }
            AppDeepLinkHandler.OsnovaMessenger -> {
                // Returns false without navigating when there is no room or it is not available
                // for messaging.
                if (auth.getSubsite()?.isAvailableForMessenger != true || list.isEmpty()) false
                else handler.handleMessenger(list[1], callback)
            }
            AppDeepLinkHandler.OsnovaSearchHashtag -> {
                try {
                    var hashtag = list[1]
                    // A bare tag gains a leading "#", so "news" becomes "#news". A tag that
                    // already has one is kept as is.
                    hashtag = if (hashtag.isNotEmpty() && !hashtag.contains("#"))
                        "#$hashtag" else hashtag
                    // An empty tag still reports the link as handled, but nothing is opened.
                    if (hashtag.isNotEmpty()) {
                        callback.navigate(GraphsDirections.toSearchHashtag(hashtag))
                        true
                    } else true
                } catch (e: Exception) {
                    false
                }
            }
            AppDeepLinkHandler.OsnovaMyAchievements -> {
                // When signed out, userId is null and is passed on as null.
                val args = AchievementsFragmentParam.List(userId = auth.getUserId()?.toLong())
                callback.navigate(GraphsDirections.toAchievements(args))
                true
            }
            else -> false
        }
    }
}
