package ru.galnelio.feature_statistics.mvvm

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_statistics.mvvm.model.StatisticsItem
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 45: my blog's statistics show the server's totals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatisticsTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun myBlogsTotalsAreShown() {
        val app = AppGraph(s).apply { signIn() }
        val model = app.assistedFactory<StatisticsViewModel.Factory>(StatisticsViewModel::class.java).create(StatisticsParam("1"))

        val shown = await { model.stateFlow.value as? StatisticsState.Content }
        val overview = shown.data.filterIsInstance<StatisticsItem.Overview>().single().state.metrics
        // Post 101's views and hits, reads, and its four comments (105 is a draft).
        assertEquals(listOf(750, 120, 4), overview.map { it.total })
    }
}
