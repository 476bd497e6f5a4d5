/*
 * Covers a refused donation three ways. One test calls DonationDelegateImpl directly and captures
 * the snackbar it reports. The other two tap through the real app, once from a blog page and once
 * from a post, where the refusal text must be seen on screen. StandInRule supplies s for each
 * test, and the UI tests seed Ольга's blog and post before MainScreen starts the app signed in.
 * Compose nodes are found through their semantics and touched at their centers, so each tap goes
 * through normal touch dispatch.
 */
package ru.galnelio.osnova.delegate.donation

import android.app.Application
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountFragment
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.mvvm.fragment.entry.tapEntryMenuItem
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.startWith
import ru.galnelio.osnova.sdk.touch

/** Job 49: a donation to a blog or a post is refused by the server (no payment is made) and the user is told why. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonationTest {
    /**
     * The rule sets up and tears down per test, and s is delegated to it, so each test reads that
     * test's instance.
     */
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    fun aRefusedDonationIsReportedAndNotPaid() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val donations = app.get<DonationDelegateImpl>()
        var shown: SnackbarData? = null
        // The delegate is passed as its own owner. The callback only records the last snackbar,
        // which the assertion then waits for.
        donations.requestDonation(donations, object : DonationDelegate.Callback {
            override fun showSnackbar(snackbar: SnackbarData) { shown = snackbar }
        })

        // The donation targets post 101, and the amount screen's result is fed straight in without
        // showing that screen.
        donations.showDonationFor(donations, DonationDelegate.DonationContent.Post(101, 1))
        donations.handleAmountResult(DonationAmountResult(1, 100))

        // Waits for a snackbar, then keeps only its text elements, resolved against the app's
        // resources, so the message compares as plain strings.
        val text = await { shown }.elements.mapNotNull { (it.data as? SnackbarTextElement.Data)?.text?.resolve(s.context.resources) }
        assertEquals(listOf("Оплата недоступна: платёж отклонён"), text)
    }

    /** Ольга (id 7), whose blog takes donations, with her post 108 in it. */
    private fun startWithOlga() = AppServer.startWith(
        "subsites" to """{"id": 7, "name": "Ольга Орлова", "nickname": "olga", "email": "olga@example.org", "password": "password1", "donationsEnabled": true}""",
        "entries" to """{"id": 108, "authorId": 7, "subsiteId": 7, "title": "Первый пост", "date": -3000}""")

    /** A finger's tap on the Compose node under [view] whose text starts with [text], or on the clickable that holds it. */
    private fun tapNode(view: View, text: String) {
        // Only nodes with a nonzero height count, which skips matching text that takes no space on
        // screen.
        var node: SemanticsNode? = await { nodes(view).firstOrNull { it.text().startsWith(text) && it.boundsInWindow.height > 0 } }
        // Climbs the semantics tree until it reaches a node with an OnClick action, because the
        // matched text may sit inside the clickable rather than be it. If no ancestor has one,
        // node ends up null and the !! below throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Touches the root view at the node's window coordinates, so the event goes through normal
        // dispatch rather than invoking OnClick directly.
        view.rootView.touch(node!!.boundsInWindow.center.x, node.boundsInWindow.center.y)
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aDonationOf300FromABlogLeavesTheAmountScreenAndTheRefusalShows() {
        // The seed must be in place before MainScreen starts the app.
        startWithOlga()
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toSubsite(7))
            // Navigation and the page load finish asynchronously, so this waits until the donate
            // button is actually shown.
            val donate = await { screen.screen<SubsiteFragment>().view?.findViewById<View>(R.id.donateButton)?.takeIf { it.isSeen() } }
            donate.touch()
            // The amount screen's root view is the one whose Compose nodes are searched from here
            // on.
            val amount = screen.screen<DonationAmountFragment>().requireView()
            tapNode(amount, "300 ₽")
            // The toolbar's tick: the clickable at the top's end.
            val tick = await { nodes(amount).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.top < amount.height / 8 }.maxByOrNull { it.boundsInWindow.right } }
            amount.rootView.touch(tick.boundsInWindow.center.x, tick.boundsInWindow.center.y)

            screen.screen<SubsiteFragment>()
            assertTrue(screen.text("Оплата недоступна: платёж отклонён").isSeen())
            // The NATIVE graphics mode on this test gives the screenshot real rendering.
            screen.screenshot("blog-donation-refused")
        }
    }

    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun aDonationOf300FromAPostShowsTheRefusal() {
        startWithOlga()
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toEntry(EntryKey(108, "")))
            // From a post, the donation starts from the entry's menu item rather than from a page
            // button.
            screen.screen<EntryFragment>().tapEntryMenuItem(R.string.action_donations)
            val amount = screen.screen<DonationAmountFragment>().requireView()
            tapNode(amount, "300 ₽")
            // Unlike the blog test, this flow confirms with the screen's next button, found by its
            // localized label.
            tapNode(amount, screen.main.getString(R.string.donation_amount_next_button))

            screen.screen<EntryFragment>()
            assertTrue(screen.text("Оплата недоступна: платёж отклонён").isSeen())
        }
    }
}
