/*
 * Drives PostActionsDelegateImpl directly. Entry 103 is loaded first, and a collector for
 * telegramStateFlow is started before the mark is clicked. The channel it reports is then sent
 * back as OpenChannel, and that action's shareLinkFlow emission is the link under test.
 */
package ru.galnelio.feature_post_menus.sourceBottomSheet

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
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/** Job 28: the Telegram mark on a post from a channel's bot opens the source sheet, whose button links to the channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostSourceTelegramTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun theTelegramMarkLinksToThePostsChannel() = runBlocking {
        // Without this load the delegate would be asked about a post it has not seen.
        app.get<EntryUseCase>().execute(EntryUseCase.Params(103, true)) // in the feed where its mark is
        val actions = app.get<PostActionsDelegateImpl>()
        // UNDISPATCHED starts collecting at once, so an emission caused by the click below is
        // caught. Collecting after the click could miss it if the flow does not replay.
        val sheet = async(start = CoroutineStart.UNDISPATCHED) { actions.telegramStateFlow.first() }
        actions.onTelegramIndicatorClicked(103)
        // Fails after 10 s instead of hanging when nothing is emitted.
        val state = withTimeout(10_000) { sheet.await() }
        assertEquals("northwind_app", state.channel)

        // Started before the action for the same reason as the first collector.
        val link = async(start = CoroutineStart.UNDISPATCHED) { actions.shareLinkFlow.first() }
        actions.onPostSourceTelegramAction(PostSourceTelegramAction.OpenChannel(state.channel))
        // The link is the channel name under t.me, without a scheme.
        assertEquals("t.me/northwind_app", withTimeout(10_000) { link.await() })
    }
}
