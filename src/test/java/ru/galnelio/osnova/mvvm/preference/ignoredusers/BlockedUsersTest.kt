package ru.galnelio.osnova.mvvm.preference.ignoredusers

import android.app.Application
import android.graphics.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.view.listitem.UserWithMenuListItem

/** Job 85: settings' blocked users list the muted blogs; a row's menu unblocks one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockedUsersTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun unblockingFromTheRowMenuDropsTheUser() {
        runBlocking { app.get<SubsiteMuteUseCase>()(SubsiteMuteUseCase.Params(2, true)) }
        val model = app.viewModel<PreferencesBlockedUsersModel>()
        var items: List<ListItem>? = null
        CoroutineScope(Dispatchers.Main).launch { model.listItems.collect { items = it } }

        model.provideIgnoredUsers()
        val user = AppGraph.await { items?.filterIsInstance<UserWithMenuListItem>()?.singleOrNull() }
        assertEquals(2, user.data.subsiteId)

        user.data.listener.onMenuOpen(2, Point())
        model.unmuteSubsite()
        AppGraph.await { items?.takeIf { it.none { item -> item is UserWithMenuListItem } } }
        assertEquals(emptyList<Any>(), runBlocking { app.get<API>().methodsV2.ignoresSubsites().result })
    }
}
