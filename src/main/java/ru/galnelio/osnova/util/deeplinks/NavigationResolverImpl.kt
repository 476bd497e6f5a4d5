/*
 * Turns an incoming Intent into an in-app screen or a URL opened by the navigator. handleIntent
 * works on the main thread and tries each step in a fixed order. First it offers the intent to
 * every IntentHandler. Then it takes a URL from the app link extras or the intent data, and opens
 * allowlisted URLs directly. Next it matches each deep-link rule's patterns against the
 * URL-decoded link. As a last step it asks the locate repository what the link points to, and
 * opens the raw URL if that fails. The factory supplies the handler lists and the navigator; the
 * other dependencies are injected.
 */
package ru.galnelio.osnova.util.deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.ActionOnlyNavDirections
import org.json.JSONObject
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.manager.loadingIndicator.LoadingIndicatorManager
import ru.galnelio.core_configuration.BuildConfiguration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_model.locate.LocateModel
import ru.galnelio.data_locate.LocateRepositoryImpl
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.MainFragmentNavigator
import ru.galnelio.osnova.mvvm.model.entry.Action

class NavigationResolverImpl @AssistedInject constructor(
    @Assisted private val deepLinkHandlers: List<@JvmSuppressWildcards DeepLinkHandler>,
    @Assisted private val intentHandlers: List<@JvmSuppressWildcards IntentHandler>,
    @Assisted private val navigator: MainFragmentNavigator,
    private val context: Context,
    private val locateRepository: LocateRepositoryImpl,
    private val flavorConfiguration: FlavorConfiguration,
    buildConfiguration: BuildConfiguration,
    private val loadingIndicatorManager: LoadingIndicatorManager
) {
    /**
     * The caller passes the handler lists and navigator to this factory; Dagger supplies the
     * remaining constructor arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            deepLinkHandlers: List<@JvmSuppressWildcards DeepLinkHandler>,
            intentHandlers: List<@JvmSuppressWildcards IntentHandler>,
            navigator: MainFragmentNavigator
        ): NavigationResolverImpl
    }

    fun allowedUrlPattern(): java.util.regex.Pattern =
        java.util.regex.Pattern.compile("https?://media.example/(?:business/(?:native|promo|special|banners|nonstandard|digest)|agreement|terms)/?$")

    private suspend fun tryNavigateByUrl(url: String): Boolean {
        val link = when {
            url.startsWith("https://media.example") -> url
            url.startsWith("media.example") -> "https://$url"
            else -> return false
        }
        // Loading is keyed by the original url, and hideLoading uses the same key so the two calls
        // pair up.
        loadingIndicatorManager.showLoading(url)
        val correctedLink = if (link.endsWith("/")) {
            link.dropLast(1)
        } else {
            link
        }
        // A failed or null lookup, or a None result, yields false, which makes handleIntent open
        // the URL instead.
        val navigated = locateRepository.getLocate(correctedLink).getOrNull()?.let { model ->
            when (val data = model.data) {
                is LocateModel.Data.Comment -> {
                    // The post id is narrowed to Int, and Action.NONE is passed by its ordinal.
                    navigator.navigate(GraphsDirections.toEntryComment(
                        EntryKey(data.postId.toInt(), ""),
                        Action.NONE.ordinal,
                        data.commentId
                    ))
                    true
                }
                is LocateModel.Data.Post -> {
                    navigator.navigate(GraphsDirections.toEntry(
                        EntryKey(data.postId.toInt(), "")
                    ))
                    true
                }
                is LocateModel.Data.User -> {
                    navigator.navigate(GraphsDirections.toSubsite(data.userId.toInt()))
                    true
                }
                is LocateModel.Data.Plus -> {
                    navigator.navigate(ActionOnlyNavDirections(R.id.action_global_plusMoreFragment))
                    true
                }
                is LocateModel.Data.None -> false
            }
        } ?: false
        loadingIndicatorManager.hideLoading(url)
        return navigated
    }

    suspend fun handleIntent(intent: Intent?): Boolean = withContext(Dispatchers.Main) {
        // Rules are flattened in handler order, and the first rule whose handle returns true ends
        // the search.
        val deferredHandlers = deepLinkHandlers.map { it.rules }.flatten()
        if (intent == null) return@withContext false
        // Intent handlers take priority over every URL-based step; the first one returning true
        // stops processing.
        intentHandlers.forEach {
            if (it.handleIntent(intent, navigator)) {
                return@withContext true
            }
        }
        // The app link target_url takes precedence over intent.data. Extracting it resolves the
        // activity and sends a broadcast, which is why it runs on IO.
        val url = withContext(Dispatchers.IO) {
            getAppLinkTargetUri(intent) ?: intent.data
        }?.buildUpon()?.toString()

        // An intent with no URL, or an empty one, is reported as not handled.
        if (url.isNullOrEmpty()) return@withContext false

        // Allowlisted business and agreement pages bypass every rule and open directly.
        if (allowedUrlPattern().matcher(url).matches()) {
            navigator.openUrl(url)
            return@withContext true
        }

        // provideReferrer is true unless the extras contain the key explicitly set to false.
        // Missing extras or a missing key both give true.
        deferredHandlers.forEach { rule ->
            val provideReferrer = intent.extras?.let { extras ->
                if (extras.containsKey("provideReferrer")) {
                    extras.getBoolean("provideReferrer")
                } else {
                    true
                }
            } ?: true

            // A non-empty webPath wins over appPath and is appended as a regex fragment. When both
            // are empty, the pattern covers only the bare host root, because matches() requires
            // the whole decoded link.
            val patterns = rule.patterns.map {
                val regex = when {
                    it.webPath.isNotEmpty() -> "^(?:https?://)?media.example/${it.webPath}"
                    it.appPath.isNotEmpty() -> "^osnova://${it.appPath}"
                    else -> "^(https?://)?media.example/"
                }
                // Decoding is repeated for each pattern, and malformed percent escapes fall back
                // to the raw URL.
                val decodedLink = try {
                    URLDecoder.decode(url, "UTF-8")
                } catch (e: Exception) {
                    url
                }
                val items = mutableListOf<String>()
                java.util.regex.Pattern.compile(regex).matcher(decodedLink).let { matcher ->
                    if (matcher.matches()) {
                        for (i in 0..matcher.groupCount()) {
                            matcher.group(i)?.let { items.add(it) }
                        }
                        if (items.isEmpty()) {
                            items.add(decodedLink)
                        }
                    }
                }

                // Each pattern is paired with its captures, and pairs with no captures
                // (non-matching patterns) are then dropped.
                Pair(it, items)
            }.filter { it.second.isNotEmpty() }
            if (patterns.isNotEmpty()) {
                // The rule receives only its matching patterns; a false result moves on to the
                // next rule.
                if (rule.handle(ArrayList(patterns), provideReferrer, navigator)) {
                    return@withContext true
                }
            }
        }

        // Reached only when no rule handled the link. Because an unresolved locate lookup still
        // opens the URL, a non-empty URL returns true here.
        withContext(Dispatchers.Main) {
            when {
                url.isEmpty() -> false
                allowedUrlPattern().matcher(url).matches() -> navigator.openUrl(url).let { true }
                !tryNavigateByUrl(url) -> navigator.openUrl(url).let { true }
                else -> true
            }
        }
    }

    // Reads the app link target URL and raises the "al_nav_in" measurement event for it.
    private fun getAppLinkTargetUri(intent: Intent): Uri? {
        // Without al_applink_data/target_url, no measurement event is sent and the caller falls
        // back to intent.data.
        val targetUrl = intent.getBundleExtra("al_applink_data")?.getString("target_url") ?: return null
        var applinkLoggingData = Bundle()
        val appLinkData = intent.getBundleExtra("al_applink_data")
        if (appLinkData != null) {
            applinkLoggingData = Bundle()
            val componentName = intent.resolveActivity(context.packageManager)
            componentName?.let { applinkLoggingData.putString("class", it.shortClassName) }
            intent.data?.let { applinkLoggingData.putString("inputURL", it.toString()) }
            intent.scheme?.let { applinkLoggingData.putString("inputURLScheme", it) }
            // Nested bundles are flattened as "key/subKey". Under referer_app_link, url, app_name
            // and package (in any case) become refererURL, refererAppName and sourceApplication.
            // For example, referer_app_link/x stays "referer_app_link/x".
            for (key in appLinkData.keySet()) {
                val value = appLinkData.get(key)
                if (value is Bundle) {
                    for (subKey in value.keySet()) {
                        val currentValue = jsonString(value.get(subKey))
                        if (key == "referer_app_link") {
                            if (subKey.equals("url", ignoreCase = true)) {
                                applinkLoggingData.putString("refererURL", currentValue)
                                continue
                            }
                            if (subKey.equals("app_name", ignoreCase = true)) {
                                applinkLoggingData.putString("refererAppName", currentValue)
                                continue
                            }
                            if (subKey.equals("package", ignoreCase = true)) {
                                applinkLoggingData.putString("sourceApplication", currentValue)
                                continue
                            }
                        }
                        applinkLoggingData.putString("$key/$subKey", currentValue)
                    }
                    continue
                }
                val currentValue = jsonString(value)
                // target_url is logged both whole and as its host.
                if (key == "target_url") {
                    val actualTargetUri = Uri.parse(currentValue)
                    applinkLoggingData.putString("targetURL", actualTargetUri.toString())
                    applinkLoggingData.putString("targetURLHost", actualTargetUri.host)
                    continue
                }
                applinkLoggingData.putString(key, currentValue)
            }
        } else {
            intent.data?.let { applinkLoggingData.putString("intentData", it.toString()) }
            intent.extras?.let { extras ->
                for (key in extras.keySet()) {
                    applinkLoggingData.putString(key, jsonString(extras.get(key)))
                }
            }
        }

        val applicationContext = context.applicationContext
        try {
            // LocalBroadcastManager is reached through reflection. Any failure only writes a debug
            // log, skips the event and still returns the target.
            val getInstance = LocalBroadcastManager::class.java.getMethod("getInstance", Context::class.java)
            val sendBroadcast = LocalBroadcastManager::class.java.getMethod("sendBroadcast", Intent::class.java)
            val broadcastManager = getInstance.invoke(null, applicationContext)
            val event = Intent("com.parse.bolts.measurement_event")
            event.putExtra("event_name", "al_nav_in")
            event.putExtra("event_args", applinkLoggingData)
            sendBroadcast.invoke(broadcastManager, event)
        } catch (e: Exception) {
            Log.d(
                "bolts.MeasurementEvent",
                "LocalBroadcastManager in android support library is required to raise bolts event."
            )
        }
        // The returned Uri comes from target_url, whatever happened to the broadcast.
        return Uri.parse(targetUrl)
    }

    /** A logged value as text: collections, maps and arrays as JSON, anything else by toString. */
    private fun jsonString(value: Any?): String? = value?.let { (JSONObject.wrap(it) ?: it).toString() }
}
