/*
 * Drives a home-screen entries widget. onUpdate and the update button both lead to updateEntries.
 * It first shows a loading placeholder, then fetches entries from the API and replaces the rows
 * cached under "tagWidget". Finally it rebuilds the views with a list adapter bound to
 * EntriesSmallWidgetService. The notifyAppWidgetViewDataChanged call then makes
 * EntriesSmallListFactory reload from that cache. Each update chooses the day or night layout from
 * the current uiMode.
 */
package ru.galnelio.osnova.appwidget.small

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo

class EntriesSmallWidgetProvider : Hilt_EntriesSmallWidgetProvider() {
    @Inject lateinit var entriesRepo: EntriesRepo
    @Inject lateinit var api: API
    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var coroutineScope: CoroutineScope

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // Without a manager or ids there is nothing to update.
        if (appWidgetManager == null || appWidgetIds == null) return
        appWidgetIds.forEach { appWidgetId ->
            context ?: return
            updateEntries(context, appWidgetId, entriesRepo, api, coroutineScope)
        }
    }

    override fun onEnabled(context: Context) {
        // Runs when the first instance of this widget is added. onDisabled runs when the last one
        // is removed.
        analyticsManager.logEvent(null, "appwidget_enabled_entries_small")
    }

    override fun onDisabled(context: Context) {
        analyticsManager.logEvent(null, "appwidget_disabled_entries_small")
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A null context gives 0, which selects the day layout.
        val uiMode = context?.resources?.configuration?.uiMode ?: 0
        // Night layout only for night mode on a normal UI type
        val night = uiMode == (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
        // The test is exact equality. NIGHT_YES (0x20) or TYPE_NORMAL (0x01) is 0x21. A television
        // UI type in night mode (0x24) fails the test and gets the day layout.
        val layout =
            if (night) R.layout.appwidget_entries_news_night
            else R.layout.appwidget_entries_news
        val views = RemoteViews(context?.packageName, layout)
        // The bare layout shows at once. The next call replaces it with the fully wired views.
        appWidgetManager?.updateAppWidget(appWidgetId, views)
        updateWidgetViews(context, appWidgetId, night = night)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
            }
        }
    }

    companion object {
        fun updateWidgetViews(
            context: Context?,
            appWidgetId: Int,
            loading: Boolean = false,
            night: Boolean = false
        ) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val views =
                RemoteViews(
                    context?.packageName,
                    if (night) R.layout.appwidget_entries_news_night
                    else R.layout.appwidget_entries_news
                )
            val intent =
                Intent(context, EntriesSmallWidgetService::class.java)
                    .apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Extras do not count in Intent.filterEquals, so the URI form of the
                        // intent is stored in data. It includes the widget id, so each widget gets
                        // its own factory instead of sharing one.
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
            // While loading, no adapter is set and the list is hidden behind the placeholder.
            if (loading) {
                views.setViewVisibility(R.id.list, View.GONE)
                views.setViewVisibility(R.id.loadingPlaceholder, View.VISIBLE)
                views.setViewVisibility(R.id.errorLayout, View.GONE)
            } else {
                // From Android S on, PendingIntents must declare mutability.
                val flags =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    else PendingIntent.FLAG_UPDATE_CURRENT

                views.setViewVisibility(R.id.list, View.VISIBLE)
                views.setViewVisibility(R.id.loadingPlaceholder, View.GONE)
                views.setRemoteAdapter(R.id.list, intent)
                // With zero rows, for example after an empty fetch, errorLayout is shown in place
                // of the list.
                views.setEmptyView(R.id.list, R.id.errorLayout)

                views.setOnClickPendingIntent(
                    R.id.icon,
                    PendingIntent.getActivity(
                        context,
                        Random().nextInt(),
                        Intent(context, Main::class.java),
                        flags
                    )
                )

                // The template must be mutable on S and later, otherwise the fill-in intents from
                // getViewAt could not add their data URI.
                views.setPendingIntentTemplate(
                    R.id.list,
                    PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, Main::class.java),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // Targets only this widget's id. super.onReceive turns this broadcast into
                // onUpdate.
                val updateIntent = Intent(context, EntriesSmallWidgetProvider::class.java).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                }

                views.setOnClickPendingIntent(
                    R.id.update, PendingIntent.getBroadcast(
                        context,
                        appWidgetId,
                        updateIntent,
                        flags
                    )
                )

                // Makes the factory's onDataSetChanged reload the cached rows.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list)
            }

            // Runs in both branches, so loading and loaded states are both pushed.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        fun updateEntries(
            context: Context?,
            appWidgetId: Int,
            entriesRepo: EntriesRepo,
            api: API,
            coroutineScope: CoroutineScope
        ) {
            // The same exact test as in onAppWidgetOptionsChanged. It is computed before launching
            // and is false for a null context.
            val night = context?.resources?.configuration?.uiMode ==
                (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL)
            coroutineScope.launch(Dispatchers.IO) {
                runCatching {
                    updateWidgetViews(context, appWidgetId, true, night = night)

                    // A null result is stored as an empty list, which leaves the cache empty and
                    // brings up errorLayout.
                    val result = api.methodsV2.newsMin().result
                    // The old rows are cleared only after the fetch succeeds. If the request
                    // throws, the old rows stay cached.
                    entriesRepo.clearEntries("tagWidget")
                    entriesRepo.insertAllV2(result ?: listOf(), "tagWidget")
                }.onSuccess {
                    updateWidgetViews(context, appWidgetId, night = night)
                }.onFailure {
                    // Failure also leaves the loading state, showing whatever rows remain cached.
                    updateWidgetViews(context, appWidgetId, night = night)
                }
            }
        }
    }
}
