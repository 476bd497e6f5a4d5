/*
 * Gives the list widget a factory for each adapter intent, passing the injected repository,
 * configuration, API and coroutine scope along with the intent that carries the widget id. The
 * factory receives applicationContext rather than the service.
 */
package ru.galnelio.osnova.appwidget.big

import android.content.Intent
import android.widget.RemoteViewsService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo

class EntriesBigWidgetService : Hilt_EntriesBigWidgetService() {

    @Inject
    lateinit var entriesRepo: EntriesRepo

    @Inject
    lateinit var appConfiguration: FlavorConfiguration

    @Inject
    lateinit var api: API

    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * Receives the adapter intent built in updateWidget, including its EXTRA_APPWIDGET_ID.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        return EntriesBigListFactory(applicationContext, entriesRepo, appConfiguration, api, coroutineScope, intent)
    }

}
