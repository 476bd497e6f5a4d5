/*
 * Runs the GIF sheet's GifViewModel against the StandIn s with the default account signed in. The
 * test loads the featured list, adds one GIF to the favourites through MediaOptionsViewModel, then
 * searches and picks a result. The sheet's state is collected on the main dispatcher for the whole
 * test. Each step uses await to wait until shown() gives the list it expects. s is closed after
 * each test.
 */
package ru.galnelio.osnova.mvvm.gif

import android.app.Application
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
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsViewModel
import ru.galnelio.osnova.mvvm.gif.model.GifItem
import ru.galnelio.osnova.mvvm.gif.model.GifMediaResult
import ru.galnelio.osnova.mvvm.gif.model.GifSettings
import ru.galnelio.osnova.mvvm.gif.model.GifState
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 67: the GIF sheet shows a GIF added to the favourites above the popular ones; a search shows Tenor's matches, and a pick gives its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GifPickTest {
    private val s = StandIn()
    /**
     * The graph is built on s and signed in with its default account when the test class is
     * constructed, before any view model is asked for.
     */
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun aFavouriteGifShowsFirstAndASearchFindsAndPicksOne() {
        val sheet = app.viewModel<GifViewModel>()
        // This empty collector keeps a subscriber on state for the whole test, while shown() only
        // reads state.value.
        CoroutineScope(Dispatchers.Main).launch { sheet.state.collect {} }
        sheet.settings = GifSettings()
        sheet.requestContent()
        // Maps each featured item to its id if it is a GifItem.Gif, and to "popular" otherwise. It
        // is null while the state is not Featured, which keeps await waiting.
        fun shown() = (sheet.state.value as? GifState.Featured)?.items?.map { (it as? GifItem.Gif)?.id ?: "popular" }
        // Waits for the first featured list of exactly three entries, before any favourite exists.
        await { shown()?.takeIf { it.size == 3 } }

        // A long press on a GIF opens its options, whose "add to favourites" keeps it on the server.
        val data = MediaOptionsDialog.Data("https://media.tenor.example/t-cat-wave.gif", null, "t-cat-wave", "gif", false, null, false)
        // addToFavorites suspends, so it is run to completion and the server holds the favourite
        // before the sheet is checked again.
        runBlocking { app.viewModel<MediaOptionsViewModel>(mapOf("data" to data)).addToFavorites() }
        // single() fails unless the server keeps exactly one favourite. Its uuid is the id the
        // sheet is expected to show for it.
        val uuid = runBlocking { s.api.methodsV2.getFavoriteGifs().result!!.items.single().uuid }
        // The size of 5 makes await wait for the refreshed list. The favourite's uuid must come
        // before the "popular" entry and the three GIFs.
        assertEquals(listOf(uuid, "popular", "t-cat-keyboard", "t-cats-box", "t-cat-wave"), await { shown()?.takeIf { it.size == 5 } })

        sheet.searchQuery.value = "dog"
        // A one-entry list means the search result has replaced the featured list.
        assertEquals(listOf("t-dog-party"), await { shown()?.takeIf { it.size == 1 } })
        sheet.onGifClick("t-dog-party")
        // Picking the result must emit MediaSelected with a Link to that GIF's file.
        assertEquals(GifMediaResult.Link("https://media.tenor.example/t-dog-party.gif"), await { (sheet.actions.value as? GifViewModel.Action.MediaSelected)?.result })
    }
}
