/*
 * Checks that gifting Plus to blog 3 shows the author's name and the server's price, and that
 * tapping buy prepares no bill and leaves the blog without Plus. The first test drives
 * MelteZoViewModel directly, recording its flows through collectors on the main dispatcher. The
 * second test seeds a blog that takes Plus gifts and walks from its page to the gift screen. On
 * that screen it checks the buy button's layout, then taps it and expects the failure text.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.melteZo

import android.app.Application
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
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
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.startWith
import ru.galnelio.osnova.sdk.touch

/** Job 53: gifting Plus shows the author and the server's prices, but the payment stand-in prepares no bill. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MelteZoTest {
    /**
     * The getter carries the rule annotation so JUnit finds it, and s below reads its value
     * through the rule by delegation.
     */
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    fun aGiftShowsPricesButNoBillIsPrepared() {
        val app = AppGraph(s).apply { signIn() }
        // The 3 is the blog id, the same one the last assertion asks the server about; the other
        // arguments are resolved by type from the graph.
        val model = MelteZoViewModel(3, app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get())
        // Starts true so that the wait below cannot pass before the view model's first loading
        // value arrives.
        var loading = true
        val bills = mutableListOf<Any>()
        // Zero until a price is emitted, so the wait for a positive price also waits for the first
        // emission.
        var price = 0
        model.loadingState.onEach { loading = it }.launchIn(CoroutineScope(Dispatchers.Main))
        // Every emitted bill is appended, so an empty list at the end means none was emitted at
        // all.
        model.paymentBillFlow.onEach { bills += it }.launchIn(CoroutineScope(Dispatchers.Main))
        model.selectedPriceFlow.onEach { price = it }.launchIn(CoroutineScope(Dispatchers.Main))

        // An empty name becomes null, so the wait lasts until the real name is in.
        assertEquals("Вера Смирнова", await { model.userState.value.name.ifEmpty { null } })
        assertEquals(2990, await { price.takeIf { it > 0 } })
        // The buy tap is made only after loading ends, so it does not overlap the price request.
        await { loading.takeIf { !it } }
        model.onBuyButtonClicked()

        // Gives the tap time to set loading to true; without it, the wait below could pass on the
        // false value from before the tap.
        Thread.sleep(300)
        await { loading.takeIf { !it } }
        assertEquals(emptyList<Any>(), bills)
        // The comparison with true counts a null isPlus as no Plus, while a missing result throws.
        assertFalse(runBlocking { s.api.methodsV2.subsite(3).result!!.isPlus == true })
    }

    /**
     * getLocationInWindow fills x then y, so index 1 is the view's top in window pixels.
     */
    private fun View.windowTop() = IntArray(2).also(::getLocationInWindow)[1]

    // From the gift button of a blog that takes Plus gifts: the buy button shows its words with a size, and its tap asks for the bill, which the stand-in refuses (402).
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theGiftButtonsBuyButtonAsksForTheBillAndTheRefusalShows() {
        // The seeded blog has id 7 and plusGiftEnabled set, which the gift button on its page
        // depends on.
        AppServer.startWith("subsites" to """{"id": 7, "name": "Ольга Орлова", "nickname": "olga", "email": "olga@example.org", "password": "password1", "plusGiftEnabled": true}""")
        MainScreen(signedIn = true).use { screen ->
            screen.home.navController.navigate(GraphsDirections.toSubsite(7))
            val gift = await { screen.screen<SubsiteFragment>().view?.findViewById<View>(R.id.melteZoButton)?.takeIf { it.isSeen() } }
            gift.touch()
            val view = screen.screen<MelteZoFragment>().requireView()
            val toolbar = view.findViewById<View>(R.id.toolbar)
            val buy = view.findViewById<View>(R.id.buyButton)
            // Once the prices are in, the button shows the year's price.
            val words = screen.text(screen.main.getString(R.string.plus_gift_button_buy_text, 2990), view)
            screen.screenshot("gift-plus")
            // The toolbar's bottom edge must not pass the button's top, so the button starts below
            // the toolbar and nothing lies over it.
            assertTrue(buy.isSeen() && words.isSeen() && buy.coveredBy() == null && toolbar.isSeen() && toolbar.windowTop() + toolbar.height <= buy.windowTop())

            buy.touch()
            assertTrue(screen.text(screen.main.getString(R.string.plus_more_buy_failed)).isSeen())
        }
    }
}
