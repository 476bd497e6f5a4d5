/*
 * Opens the summary from the post menu through PostActionsDelegateImpl and builds
 * PostSummaryViewModel, through its assisted factory, from the PostSummaryParam that emits. A view
 * model built from a hand-made param for post 101 must show the same points. shown waits until the
 * state is Data and returns its items.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet

import android.app.Application
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryState
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/** Job 22: a Plus reader's "summary" on a post opens the sheet with the post's summary points. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostSummaryTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    /**
     * The points the server holds for post 101, in this order.
     */
    private val points = listOf("Автор рассказывает, почему включила автообновления", "и что для этого настроила")

    /**
     * s.await returns the first non-null cast, so any state other than Data keeps it polling.
     */
    private fun shown(param: PostSummaryParam) =
        app.assistedFactory<PostSummaryViewModel.Factory>(PostSummaryViewModel::class.java).create(param).let { model -> s.await { model.summaryState.value as? PostSummaryState.Data }.items }

    @Test
    fun theSummaryFromThePostMenuShowsTheServersPoints() = runBlocking {
        app.signIn()
        // Post 101 must be loaded before the delegate can answer a click on it.
        app.get<EntryUseCase>().execute(EntryUseCase.Params(101, true)) // in the feed where its menu is
        val actions = app.get<PostActionsDelegateImpl>()
        // Collection starts before the click, so the param it emits is not missed.
        val opened = async(start = CoroutineStart.UNDISPATCHED) { actions.summaryFlow.first() }
        actions.onSummaryClicked(101)

        // The param taken from the menu has to produce the server's points.
        assertEquals(points, shown(withTimeout(10_000) { opened.await() }))
        // A param with only the id and a null second field loads the same points.
        assertEquals(points, shown(PostSummaryParam(101, null)))
    }
}
