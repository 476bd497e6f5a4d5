package ru.galnelio.osnova.mvvm.fragment.donatedReactions

import android.app.Application
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

/** Job 51: who donated to a post, the biggest donation first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonatedReactionsTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aPostsDonorsAreListedWithTheirAmounts() {
        val model = AppGraph(s).viewModel<DonatedReactionsViewModel>(mapOf("param" to DonatedReactionsFragmentParam(101, DonatedReactionsFragmentParam.Type.POST)))
        val list = object : PagingDataPresenter<ListItem>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ListItem>) {}
        }
        CoroutineScope(Dispatchers.Main).launch { model.itemsFlow.collectLatest { list.collectFrom(it) } }

        val donors = AppGraph.await { list.snapshot().items.filterIsInstance<SubsiteMiniListItem>().ifEmpty { null } }
        assertEquals(listOf("Борис Иванов" to 300, "Вера Смирнова" to 150), donors.map { it.data.name to it.data.donationAmount })
    }
}
