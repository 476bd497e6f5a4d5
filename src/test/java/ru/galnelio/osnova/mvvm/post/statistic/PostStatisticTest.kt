/*
 * Loads post 101 through EntryUseCase, then checks that PostStatisticViewModel for the same post
 * emits its three stored counters. It uses one runBlocking test and no signed-in account.
 */
package ru.galnelio.osnova.mvvm.post.statistic

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/** Job 23: a post's statistics sheet shows the views, opens and reads it was loaded with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostStatisticTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun theSheetShowsTheLoadedPostsCounters() = runBlocking {
        // The post is loaded first, so the view model reads counters that are already stored.
        app.get<EntryUseCase>().execute(EntryUseCase.Params(101, true))

        // Compares only the first value of statistics, in the order Statistic's constructor takes
        // them.
        assertEquals(PostStatisticViewModel.Statistic(340, 410, 120), app.viewModel<PostStatisticViewModel>(mapOf("postId" to 101)).statistics.first())
    }
}
