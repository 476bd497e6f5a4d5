/*
 * Checks the news widget: an update for widget 7 fetches entries into EntriesRepo, and the list
 * factory for the same id shows one row with the expected title. The widget id is registered with
 * AppWidgetManager before the update. The factory is polled until it has rows, and its first row
 * is then applied to real views so its title can be read.
 */
package ru.galnelio.osnova.appwidget.big

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.storage.EntriesRepo

/** Job 6: the news widget's update fetches the news and its list rows show their titles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsWidgetTest {
    /**
     * A new StandIn is made for each test and closed after it; the graph is built on it.
     */
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun anUpdatedWidgetListsTheLatestNews() {
        val repo = app.get<EntriesRepo>()
        val scope = CoroutineScope(Dispatchers.IO)
        // Id 7 gets a provider and layout so AppWidgetManager knows the widget that the update
        // below targets.
        shadowOf(AppWidgetManager.getInstance(s.context)).putWidgetInfo(7, AppWidgetProviderInfo().apply {
            provider = ComponentName(s.context, EntriesBigWidgetProvider::class.java)
            initialLayout = R.layout.appwidget_entries_news
        })
        EntriesBigWidgetProvider.updateEntries(s.context, 7, repo, s.api, scope)
        // The intent's widget id must match the one that was updated, or the factory reads another
        // widget's list.
        val rows = EntriesBigListFactory(s.context, repo, FlavorConfigurationImpl(), s.api, scope, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        // Each round calls onDataSetChanged again, yielding the count once it is above zero.
        s.await { rows.apply { onDataSetChanged() }.count.takeIf { it > 0 } }

        // Applying the RemoteViews into a FrameLayout gives real views to search by id.
        val row = rows.getViewAt(0)!!.apply(s.context, FrameLayout(s.context))
        assertEquals("Новости: в городе открыли коворкинг для разработчиков", row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(1, rows.count)
    }
}
