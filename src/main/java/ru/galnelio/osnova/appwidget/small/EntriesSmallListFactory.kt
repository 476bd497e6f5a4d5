/*
 * Supplies the rows for a widget's list: it keeps an in-memory copy of cached entries and turns
 * each one into a row view whose click carries that entry's id. onCreate loads the cache in the
 * background and then starts a network refresh through the provider. onDataSetChanged reloads the
 * cache synchronously. getCount and getViewAt read whatever list the last load left.
 */
package ru.galnelio.osnova.appwidget.small

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo

class EntriesSmallListFactory(
    private val context: Context,
    private val entriesRepo: EntriesRepo,
    private val flavorConfiguration: FlavorConfiguration,
    private val api: API,
    private val coroutineScope: CoroutineScope,
    intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {
    private val job = Job()
    /**
     * Falls back to 0 when the intent or its extra is missing.
     */
    private val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0

    /**
     * Each load replaces the whole list, so readers never see a half-filled list.
     */
    private var entries: List<EntryPojoMini> = listOf()

    override fun getCount() = entries.size

    /**
     * Row ids are positions, and hasStableIds reports them as stable.
     */
    override fun getItemId(pos: Int) = pos.toLong()

    override fun getLoadingView() =
        RemoteViews(context.packageName, R.layout.appwidget_entries_news)

    override fun getViewAt(position: Int): RemoteViews {
        // An out-of-range position still yields a row: it has the error title and no data URI.
        val entry = entries.getOrNull(position)
        // The system merges this fill-in intent into the mutable template that the provider sets
        // on the list, so the data URI built from entryId reaches Main.
        val fillInIntent = Intent().also {
            if (entry != null) it.data =
                Uri.parse("https://news.example/${entry.entryId}")
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.addFlags(
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            )
        }

        // A null or empty title shows the error string instead.
        val cardTitle = entry?.title.let {
            if (it.isNullOrEmpty()) context.getString(R.string.appwidget_post_title_error) else it
        }

        return RemoteViews(
            context.packageName,
            R.layout.appwidget_entries_news_listitem_entry
        ).apply {
            setTextViewText(R.id.title, cardTitle)
            setOnClickFillInIntent(R.id.entryBody, fillInIntent)
        }
    }

    override fun getViewTypeCount() = 1

    override fun hasStableIds() = true

    override fun onCreate() {
        // Adding job to the context lets onDestroy cancel this launch. After the cached rows load,
        // updateEntries fetches fresh entries and then triggers onDataSetChanged.
        coroutineScope.launch(Dispatchers.IO + job) {
            entries = entriesRepo.loadEntries("tagWidget", 3)
            EntriesSmallWidgetProvider.updateEntries(
                context, appWidgetId, entriesRepo, api, coroutineScope
            )
        }
    }

    override fun onDataSetChanged() {
        // Blocks so that the new list is in place before the system queries getCount and
        // getViewAt.
        runBlocking {
            entries = entriesRepo.loadEntries("tagWidget", 3)
        }
    }

    override fun onDestroy() {
        job.cancel()
    }
}
