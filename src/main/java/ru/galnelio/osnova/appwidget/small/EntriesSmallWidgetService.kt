/*
 * The list adapter that the provider sets binds to this service. Each onGetViewFactory call builds
 * a new EntriesSmallListFactory from the injected dependencies.
 */
package ru.galnelio.osnova.appwidget.small

import android.content.Intent
import android.widget.RemoteViewsService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo

class EntriesSmallWidgetService : Hilt_EntriesSmallWidgetService() {
    @Inject
    lateinit var entriesRepo: EntriesRepo
    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration
    @Inject
    lateinit var api: API
    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * The intent is passed on so the factory can read the widget id from its extras.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory = EntriesSmallListFactory(
        applicationContext,
        entriesRepo,
        flavorConfiguration,
        api,
        coroutineScope,
        intent
    )
}
