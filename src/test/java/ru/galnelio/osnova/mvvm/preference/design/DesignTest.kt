package ru.galnelio.osnova.mvvm.preference.design

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.AppIconRecyclerListItem

/** Job 83: a user without Plus who picks a Plus app icon is sent to the Plus offer, and the icon stays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aPlusIconLeadsAUserWithoutPlusToTheOffer() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val model = app.viewModel<PreferencesDesignViewModel>()
        var items = emptyList<ListItem>()
        val screens = mutableListOf<Int>()
        model.preferenceItems.onEach { items = it }.launchIn(CoroutineScope(Dispatchers.Main))
        model.navigation.onEach { screens += it.id }.launchIn(CoroutineScope(Dispatchers.Main))

        val icons = await { items.filterIsInstance<AppIconRecyclerListItem>().firstOrNull() }.icons
        icons.first().listener.onIconSelected(3)

        assertEquals(listOf(R.id.plusMoreFragment), await { screens.ifEmpty { null } })
        assertEquals(0, app.get<AppIconManager>().getCurrentIcon().id)
    }
}
