/*
 * Turns an incoming Android intent into a navigation call on a DeepLinksCallback. handleLinkIntent
 * first takes the target URL from the intent. If the intent carries a Link kind and a regex
 * pattern as extras, it dispatches on that kind and pulls ids or tags out of the regex capture
 * groups. Otherwise it falls back to routing by URL: business pages open in custom tabs, and other
 * URLs on the configured domain are resolved through the locate API on a coroutine before a
 * callback fires. The messenger-chat and domain branches answer asynchronously on the MainScope,
 * so cancel() stops results that are still pending.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import bolts.AppLinks
import java.net.URLDecoder
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.isOnline
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.MessengerRepository

class DeepLinksResolver(private val context: Context) {

    /**
     * Every call goes through a safe call, so with no callback set the branches still return true
     * but nothing opens.
     */
    var callback: DeepLinksCallback? = null

    /**
     * Its domain drives both the business-page regex and the check that decides whether a URL goes
     * to the locate API.
     */
    private val configuration: OsnovaConfiguration = AppConfiguration.instance
    /**
     * Owns the coroutines started for async lookups. Once cancel() runs, this scope starts no
     * further work.
     */
    private val scope = MainScope()

    private fun matchGroups(url: String, regex: String): List<String> {
        val decodedUrl = try {
            // Percent-decoding lets patterns match plain text. A malformed escape makes decode
            // throw, and then the raw URL is matched instead.
            URLDecoder.decode(url, "UTF-8")
        } catch (ignored: Exception) {
            url
        }
        val matches = ArrayList<String>()
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(decodedUrl)
        if (matcher.matches()) {
            for (i in 0..matcher.groupCount()) {
                if (matcher.group(i) != null) {
                    matches.add(matcher.group(i))
                }
            }
        }
        return matches
    }

    /**
     * The pattern is rebuilt on each call and must match the whole URL, with an optional trailing
     * slash, for one of the listed business sections.
     */
    private fun buildBusinessPattern(): Pattern {
        val builder = StringBuilder().append("https?://").append(configuration.domain)
        builder.append("/business/(?:native|promo|special|banners|nonstandard|digest)/?$")
        return Pattern.compile(builder.toString())
    }

    fun handleLinkIntent(intent: Intent?): Boolean {
        if (intent == null) {
            return false
        }

        // Prefers the App Links target URL and falls back to the intent's data URI. Both may be
        // null, and then only the kinds that ignore the URL can succeed.
        var url = AppLinks.getTargetUrlFromInboundIntent(context, intent) ?: intent.data

        var link: Link? = null
        var pattern: String? = null
        // The kind-based dispatch runs only when both extras are present. The "link" extra must
        // hold a Link, or the cast throws.
        if (intent.hasExtra("link") && intent.hasExtra("pattern")) {
            link = intent.getSerializableExtra("link") as Link
            pattern = intent.getStringExtra("pattern")
        }

        var sorting: String? = null
        if (intent.hasExtra("sorting")) {
            sorting = intent.getStringExtra("sorting")
        }

        // The remaining steps match against the string form of the URI, so null here makes every
        // pattern-based kind return false.
        val uriString = url?.buildUpon()?.toString()

        if (link != null) {
            when (link) {
                Link.IN_APP_ACTION -> {
                    callback?.openInAppUrl(uriString)
                    return true
                }
                Link.ENTRY_ID -> {
                    // Every pattern-based branch needs both a URL and a pattern. Without them it
                    // reports the link as unhandled rather than falling back to URL routing.
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    // isDigitsOnly accepts any length, so "99999999999" passes this check.
                    // parseInt then throws, and the catch returns false.
                    if (matches.size > 1 && TextUtils.isDigitsOnly(matches[1])) {
                        try {
                            val entryId = Integer.parseInt(matches[1])
                            callback?.openEntry(entryId)
                        } catch (ignore: Exception) {
                            return false
                        }

                        return true
                    }
                    return false
                }
                Link.ENTRY_ID_COMMENTS -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    // This branch does no digit check: a non-numeric first group makes parseInt
                    // throw, and the link is reported unhandled.
                    if (matches.size > 1) {
                        try {
                            val entryId = Integer.parseInt(matches[1])
                            callback?.openEntry(entryId, Action.SCROLL_TO_COMMENTS)
                        } catch (ignore: Exception) {
                            return false
                        }

                        return true
                    }
                    return false
                }
                Link.ENTRY_ID_COMMENT_ID -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    // Expects group 1 to be the entry id and group 2 to be the comment id. Only
                    // the comment id is digit-checked here, and a bad entry id is caught by the
                    // parse below.
                    if (matches.size > 2 && TextUtils.isDigitsOnly(matches[2])) {
                        try {
                            val entryId = Integer.parseInt(matches[1])
                            val commentId = Integer.parseInt(matches[2])
                            callback?.openEntry(entryId, Action.SCROLL_TO_COMMENT, commentId)
                        } catch (ignore: Exception) {
                            return false
                        }

                        return true
                    }
                    return false
                }
                Link.USER_BLOG_ENTRY_ID -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    // Matches the URL as received, without percent-decoding, and scans every group
                    // including group 0. The first group that is all digits and fits in an Int
                    // wins. An empty group passes isDigitsOnly but fails parseInt, so the loop
                    // moves on to the next group.
                    val matcher = Pattern.compile(pattern).matcher(uriString)
                    if (matcher.matches()) {
                        for (i in 0..matcher.groupCount()) {
                            if (matcher.group(i) != null) {
                                val group = matcher.group(i)
                                if (TextUtils.isDigitsOnly(group)) {
                                    try {
                                        val entryId = Integer.parseInt(group)
                                        callback?.openEntry(entryId)
                                        return true
                                    } catch (ignore: Exception) {
                                        // not a valid id, try the next group
                                    }
                                }
                            }
                        }
                    }
                    return false
                }
                Link.USER_BLOG_ENTRY_ID_COMMENT_ID -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    // getOrNull turns a missing entry or comment group into an unhandled result
                    // instead of an index error.
                    val entryId = matches.getOrNull(1) ?: return false
                    val commentId = matches.getOrNull(2) ?: return false
                    if (TextUtils.isDigitsOnly(entryId) && TextUtils.isDigitsOnly(commentId)) {
                        try {
                            callback?.openEntry(Integer.parseInt(entryId), Action.SCROLL_TO_COMMENT,
                                Integer.parseInt(commentId))
                            return true
                        } catch (ignore: Exception) {
                            return false
                        }
                    }
                    return false
                }
                Link.SEARCH_HASHTAG -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    if (matches.size > 1) {
                        var hashTag = matches[1]

                        // Normalises the tag so the callback always receives a leading '#': "tech"
                        // becomes "#tech", and "#tech" stays unchanged.
                        if (!hashTag.isNullOrEmpty() && !hashTag.startsWith("#")) {
                            hashTag = "#$hashTag"
                        }

                        return if (!hashTag.isNullOrEmpty()) {
                            callback?.openHashtag(hashTag)
                            true
                        } else false
                    }
                    return false
                }
                // All three kinds lead to the same subsite screen. toIntOrNull rejects digit
                // strings that overflow an Int.
                Link.USERS_ID, Link.SUBSITE_UNSPECIFIED_ID, Link.SUBSITE_ID -> {
                    if (uriString.isNullOrEmpty() || pattern.isNullOrEmpty()) {
                        return false
                    }

                    val matches = matchGroups(uriString, pattern)
                    if (matches.size > 1 && TextUtils.isDigitsOnly(matches[1])) {
                        val subsiteId = matches[1].toIntOrNull() ?: return false
                        callback?.openSubsite(subsiteId)
                        return true
                    }
                    return false
                }
                Link.USERS_ME -> {
                    callback?.openMyProfile()
                    return true
                }
                Link.SETTINGS -> {
                    callback?.openSettings()
                    return true
                }
                Link.UPDATES -> {
                    callback?.openUpdates()
                    return true
                }
                Link.HOME -> {
                    callback?.openHome(sorting)
                    return true
                }
                Link.VACANCIES -> {
                    callback?.openVacancies()
                    return true
                }
                Link.EVENTS -> {
                    callback?.openEvents()
                    return true
                }
                Link.SUBS -> {
                    callback?.openSubscriptions()
                    return true
                }
                Link.PLUS -> {
                    callback?.openPlus()
                    return true
                }
                Link.RATING -> {
                    callback?.openRating()
                    return true
                }
                Link.MESSENGER -> {
                    callback?.openMessenger()
                    return true
                }
                Link.MESSENGER_CHAT_ID -> {
                    // The offline message is only shown. Handling still goes on to try the lookup
                    // or open the messenger.
                    if (!context.isOnline()) {
                        callback?.showError(R.string.error_loading_data)
                    }

                    val subsite = Auth.instance.getSubsite()

                    // Only a signed-in subsite that is allowed to use the messenger gets a
                    // specific chat. Every other case ends at the generic openMessenger call
                    // below.
                    if (subsite != null && subsite.isAvailableForMessenger) {
                        if (!uriString.isNullOrEmpty() && !pattern.isNullOrEmpty()) {
                            val matches = matchGroups(uriString, pattern)
                            if (matches.size > 1) {
                                val path = matches[1]

                                // The channel is fetched and stored on the IO dispatcher, and the
                                // callback is switched back to Main. runCatching turns any API
                                // failure into a null channel, which opens the messenger without a
                                // chat.
                                scope.launch(Dispatchers.IO) {
                                    val channel = runCatching {
                                        API.instance.methods.messengerChannel(path).result?.channel
                                    }.getOrNull()
                                    val chatId = channel?.id
                                    if (channel != null) {
                                        MessengerRepository(AppDatabase.getInstance(context),
                                            AppDatabase.getInstance(context).messengerDao()).save(channel)
                                        if (!chatId.isNullOrEmpty()) {
                                            launch(Dispatchers.Main) { callback?.openMessenger(chatId) }
                                        }
                                    } else {
                                        launch(Dispatchers.Main) { callback?.openMessenger() }
                                    }
                                }
                                // True is returned at once. The actual navigation happens later,
                                // when the coroutine finishes.
                                return true
                            }
                        }
                    }
                    callback?.openMessenger()
                    return true
                }
                else -> {
                }
            }
        }

        if (!uriString.isNullOrEmpty()) {
            // Reached when no Link extra applies or its kind is not handled above. Business
            // section pages skip the API lookup and go straight to custom tabs.
            if (buildBusinessPattern().matcher(uriString).matches()) {
                callback?.openInBrowser(uriString, LinkAction.CHROME_CUSTOM_TABS)
                return true
            }

            // A substring test: any URL containing "//" plus the domain is sent to the locate API.
            if (uriString.contains("//" + configuration.domain)) {
                // Starts on Main so the callbacks run there. Only the network call is moved to IO
                // through withContext.
                scope.launch(Dispatchers.Main) {
                    runCatching {
                        val path = withContext(Dispatchers.IO) {
                            val pathString = uriString.removeSuffix("/")
                            API.instance.methods
                                    .locate(pathString).result
                        }

                        // An empty result, or one without data, sends the URL to the browser
                        // instead of leaving the tap with no effect.
                        if (path == null || path.data == null) {
                            callback?.openInBrowser(uriString, LinkAction.CHROME_CUSTOM_TABS)
                        } else {
                            when (path.type) {
                                "user", "company", "section" ->
                                    path.id?.let { callback?.openSubsite(it.toInt()) }
                                "company_vacancies" ->
                                    path.companyId?.let { callback?.openSubsite(it.toInt()) }
                                "staticpage" ->
                                    path.id?.let { callback?.openEntry(it.toInt()) }
                                else -> callback?.openInBrowser(uriString, LinkAction.CHROME_CUSTOM_TABS)
                            }
                        }
                    }.onFailure {
                        // Exceptions thrown inside the block, whether by the lookup or by the id
                        // conversions, open the browser. Cancellation from cancel() is the
                        // exception, so a cancelled lookup does nothing.
                        if (it !is CancellationException) {
                            callback?.openInBrowser(uriString, LinkAction.CHROME_CUSTOM_TABS)
                        }
                    }
                }
            } else {
                // URLs outside the configured domain always go to custom tabs.
                callback?.openInBrowser(uriString, LinkAction.CHROME_CUSTOM_TABS)
            }
            // Any non-empty URL counts as handled, even when the outcome arrives later.
            return true
        }

        // Reached only when there is neither a handled Link kind nor a URL.
        return false
    }

    /**
     * Cancels all pending lookups, so their callbacks are never delivered. Later async links on
     * this instance will not run either.
     */
    fun cancel() = scope.cancel()

    /**
     * The navigation targets that handleLinkIntent can pick. openEntry's action and comment
     * arguments pick the scroll target for comment links.
     */
    interface DeepLinksCallback {
        fun openEntry(id: Int, action: Action = Action.NONE, comment: Int? = null)
        fun openSubsite(id: Int)
        fun openHashtag(hashtag: String)
        fun openVacancies()
        fun openMessenger(chatId: String? = null)
        fun openSubscriptions()
        fun openSettings()
        fun openPlus()
        fun openRating()
        fun openHome(sorting: String?)
        fun openUpdates()
        fun openEvents()
        fun openMyProfile()
        fun openInAppUrl(url: String?)
        fun openInBrowser(url: String, style: LinkAction)
        fun showError(message: Any)
    }
}
