/*
 * Builds the donated-reactions view model for post 101 and collects its paged items into a bare
 * PagingDataPresenter, checking the donors' names and amounts in order, largest first. A second
 * test opens entry 101 from Main, finds the donations chip under comment 1002 among the row's
 * Compose semantics nodes, and taps its nearest clickable ancestor at its centre. On the donors
 * screen it then checks that a donor's name and amount both show and that their on-screen boxes do
 * not overlap.
 */
package ru.galnelio.osnova.mvvm.fragment.donatedReactions

import android.app.Application
import android.graphics.Rect
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.fragment.entry.row
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

/** Job 51: who donated to a post, the biggest donation first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonatedReactionsTest {
    /**
     * The rule manages the StandIn's life for each test; the delegated property reads it from the
     * rule.
     */
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    fun aPostsDonorsAreListedWithTheirAmounts() {
        // The param picks post 101 as a post, not a comment, so the donors come from that post.
        val model = AppGraph(s).viewModel<DonatedReactionsViewModel>(mapOf("param" to DonatedReactionsFragmentParam(101, DonatedReactionsFragmentParam.Type.POST)))
        // Nothing is drawn; the presenter only keeps the loaded pages so snapshot() can read them.
        val list = object : PagingDataPresenter<ListItem>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ListItem>) {}
        }
        // collectLatest drops an older PagingData when a newer one arrives, so the presenter
        // follows the current generation.
        CoroutineScope(Dispatchers.Main).launch { model.itemsFlow.collectLatest { list.collectFrom(it) } }

        // ifEmpty gives null until the first donor rows load, which keeps await polling.
        val donors = AppGraph.await { list.snapshot().items.filterIsInstance<SubsiteMiniListItem>().ifEmpty { null } }
        // The order checks the sort: 300 comes before 150.
        assertEquals(listOf("Борис Иванов" to 300, "Вера Смирнова" to 150), donors.map { it.data.name to it.data.donationAmount })
    }

    // A comment's donations chip (Борис gave 50 to Анна's comment 1002) opens who donated; each row shows the name and the amount apart.
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCommentsDonationsChipOpensItsDonorsEachReadable() {
        // The server must be running before Main starts, since the app starts on its address.
        AppServer.start()
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(101, "")))
            val row = screen.screen<EntryFragment>().row(1002)
            // A height above zero keeps only a chip node that has been laid out.
            val chip = AppGraph.await { nodes(row).firstOrNull { it.text().startsWith("50") && it.boundsInWindow.height > 0 } }
            var clickable = chip
            // The text node itself has no click action, so the loop climbs to its nearest ancestor
            // with one; parent!! throws if no ancestor is clickable.
            while (clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent!!
            // The touch goes to the root view at the node's centre in window coordinates, as a
            // finger would.
            row.rootView.touch(clickable.boundsInWindow.center.x, clickable.boundsInWindow.center.y)

            val list = screen.screen<DonatedReactionsFragment>().requireView()
            val name = screen.text("Борис Иванов", list)
            val amount = screen.text("50 ₽", list)
            screen.screenshot("comment-donors")
            // Each view's box is its visible area in screen coordinates, so the two boxes can be
            // compared.
            fun View.box() = Rect().also { getGlobalVisibleRect(it) }
            assertTrue(name.isSeen() && amount.isSeen())
            // The boxes must not intersect; on failure the message prints both.
            assertFalse("${name.box()} ${amount.box()}", Rect.intersects(name.box(), amount.box()))
        }
    }
}
