/*
 * Supplies the rows of the widget's list from entries stored under the "tagWidget" tag in
 * EntriesRepo. The entries field is the state the methods share: onCreate fills it on the IO
 * dispatcher and then asks the provider to fetch fresh news. onDataSetChanged reloads it
 * synchronously when the provider reports that the list data changed. getCount and getViewAt read
 * that snapshot, and each row carries a fill-in intent that is merged into the provider's list
 * template, which opens Main.
 */
package ru.galnelio.osnova.appwidget.big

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

class EntriesBigListFactory(
        private val context: Context,
        private val entriesRepo: EntriesRepo,
        private val appConfiguration: FlavorConfiguration,
        private val api: API,
        private val coroutineScope: CoroutineScope,
        intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {

    private val job = Job()
    /**
     * Falls back to 0 when the intent is null or lacks the extra.
     */
    private val appWidgetId: Int = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0
    private var entries = emptyList<EntryPojoMini>()

    override fun getLoadingView(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.appwidget_entries_news)
    }

    override fun getCount(): Int {
        return entries.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        // A position past the current snapshot gives a null entry, so the row gets no data URI and
        // shows the error title instead.
        val entry = entries.getOrNull(position)

        val fillInIntent = Intent().apply {
            if (entry != null) {
                data = Uri.parse("https://media.example/${entry.entryId}")
            }
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }

        val itemTitle = entry?.title?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.appwidget_post_title_error)

        val remoteItemView = RemoteViews(context.packageName, R.layout.appwidget_entries_news_listitem_entry).apply {
            setTextViewText(R.id.title, itemTitle)
            setOnClickFillInIntent(R.id.entryBody, fillInIntent)
        }

        return remoteItemView
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id follows the row's index rather than the entry it shows.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onCreate() {
        // Adding job to the context makes it this coroutine's parent, so onDestroy's cancel stops
        // the load if it is still running. The fetch that updateEntries launches runs in
        // coroutineScope itself and is not tied to job.
        coroutineScope.launch(Dispatchers.IO + job) {
            val entriesList = entriesRepo.loadEntries("tagWidget", 0)
            entries = entriesList
            EntriesBigWidgetProvider.updateEntries(
                    context,
                    appWidgetId,
                    entriesRepo,
                    api,
                    coroutineScope
            )
        }
    }

    override fun onDataSetChanged() {
        // Blocks the calling thread until the repository returns, so rows built afterwards read
        // the new list.
        runBlocking {
            val entriesList = entriesRepo.loadEntries("tagWidget", 0)
            entries = entriesList
        }
    }

    override fun onDestroy() {
        job.cancel()
    }

    companion object

}
