/*
 * Drives a news widget: it fetches entries from the API, stores them in EntriesRepo under
 * "tagWidget", and redraws the widget around that fetch. updateEntries first shows a loading
 * placeholder and replaces the stored entries with the response. It then binds the list to
 * EntriesBigWidgetService, whose factory reloads the stored entries when notified. The system's
 * update callback and the widget's own update button, which broadcasts ACTION_APPWIDGET_UPDATE to
 * this provider, both reach updateEntries through onUpdate.
 */
package ru.galnelio.osnova.appwidget.big

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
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

class EntriesBigWidgetProvider : Hilt_EntriesBigWidgetProvider() {

    @Inject
    lateinit var entriesRepo: EntriesRepo

    @Inject
    lateinit var api: API

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * Pushes a bare layout, then rebuilds the full, non-loading widget in the matching mode
     * without fetching.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val nightMode = context?.resources?.configuration?.uiMode ?: 0
        // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
        val isNight = nightMode - 1 == 32
        val layout = if (isNight) R.layout.appwidget_entries_news_night else R.layout.appwidget_entries_news
        val rview = RemoteViews(context?.packageName, layout)
        appWidgetManager?.updateAppWidget(appWidgetId, rview)
        updateWidget(context, appWidgetId, night = isNight)
    }

    override fun onDisabled(context: Context) {
        analyticsManager.logEvent(null, "appwidget_disabled_entries_big")
    }

    override fun onEnabled(context: Context) {
        analyticsManager.logEvent(null, "appwidget_enabled_entries_big")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive hands ACTION_APPWIDGET_UPDATE with EXTRA_APPWIDGET_IDS to onUpdate,
        // which is how the update button leads to a refetch.
        super.onReceive(context, intent)
        when (intent?.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
            }
        }
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        if (appWidgetManager != null && appWidgetIds != null) {
            appWidgetIds.forEach { appWidgetId ->
                val thisContext = context ?: return
                updateEntries(thisContext, appWidgetId, entriesRepo, api, coroutineScope)
            }
        }
    }

    companion object {

        fun updateEntries(context: Context?, appWidgetId: Int, entriesRepo: EntriesRepo, api: API, coroutineScope: CoroutineScope) {
            // 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
            val isNight = (context?.resources?.configuration?.uiMode ?: 0) - 1 == 32
            coroutineScope.launch(Dispatchers.IO) {
                try {
                    updateWidget(context, appWidgetId, true, isNight)
                    val news = api.methodsV2.newsMin()
                    // Clearing before inserting replaces the old entries. If newsMin throws, the
                    // old entries stay. A null result leaves the tag empty, so the list shows
                    // errorLayout.
                    entriesRepo.clearEntries("tagWidget")
                    entriesRepo.insertAllV2(news.result ?: emptyList(), "tagWidget")
                } catch (e: Throwable) {
                    // the widget is refreshed below either way
                }
                // Runs after success or failure, rebinding the list and making the factory reload.
                updateWidget(context, appWidgetId, false, isNight)
            }
        }

        private fun updateWidget(context: Context?, appWidgetId: Int, loading: Boolean = false, night: Boolean = false) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val layout = if (night) R.layout.appwidget_entries_news_night else R.layout.appwidget_entries_news
            val rview = RemoteViews(context?.packageName, layout)

            // Set up the collection
            val intent = Intent(context, EntriesBigWidgetService::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intent equality ignores extras, so writing the intent's own URI into data makes each
            // widget id's intent distinct, and the service gives each widget its own factory.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))

            // The loading state hides both the list and the error view and attaches no adapter.
            if (loading) {
                rview.setViewVisibility(R.id.list, View.GONE)
                rview.setViewVisibility(R.id.loadingPlaceholder, View.VISIBLE)
                rview.setViewVisibility(R.id.errorLayout, View.GONE)
            } else {
                // From Android 12 the mutability must be stated. FLAG_MUTABLE lets the rows'
                // fill-in intents be merged into the template.
                val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE
                } else {
                    0
                }

                rview.setViewVisibility(R.id.list, View.VISIBLE)
                rview.setViewVisibility(R.id.loadingPlaceholder, View.GONE)
                rview.setRemoteAdapter(R.id.list, intent)
                rview.setEmptyView(R.id.list, R.id.errorLayout)
                rview.setOnClickPendingIntent(R.id.icon, PendingIntent.getActivity(context, Random().nextInt(), Intent(context, Main::class.java), pendingIntentFlags))
                rview.setPendingIntentTemplate(R.id.list, PendingIntent.getActivity(context, 0, Intent(context, Main::class.java), pendingIntentFlags))

                val updateIntent = Intent(context, EntriesBigWidgetProvider::class.java)
                updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                // Using the widget id as request code keeps a separate PendingIntent per widget.
                // Otherwise FLAG_UPDATE_CURRENT would overwrite the EXTRA_APPWIDGET_IDS of another
                // widget.
                rview.setOnClickPendingIntent(R.id.update, PendingIntent.getBroadcast(context, appWidgetId, updateIntent, pendingIntentFlags))

                // Triggers the factory's onDataSetChanged, which reloads the stored entries.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list)
            }

            appWidgetManager.updateAppWidget(appWidgetId, rview)
        }

    }

}
