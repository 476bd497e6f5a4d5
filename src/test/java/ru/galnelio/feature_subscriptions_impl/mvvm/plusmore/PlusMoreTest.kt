/*
 * Checks that a user without Plus is offered it, and that tapping buy emits no prepared bill and
 * leaves the account without Plus. The first test works on PlusMoreViewModel from the graph. The
 * second opens the app on the /plus link and picks the month option. It then checks the screen's
 * layout, taps buy and expects the failure text.
 */
package ru.galnelio.feature_subscriptions_impl.mvvm.plusmore

import android.app.Application
import android.view.View
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.AppServer
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandInRule
import ru.galnelio.osnova.sdk.coveredBy
import ru.galnelio.osnova.sdk.isSeen
import ru.galnelio.osnova.sdk.touch

/** Job 52: a user without Plus may buy it, but the payment stand-in prepares no bill, so Plus stays off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlusMoreTest {
    @get:Rule val standIn = StandInRule()
    private val s by standIn

    @Test
    fun buyingPlusPreparesNoBillAndLeavesTheUserWithoutPlus() {
        // Signs in with the seeded account's credentials instead of the default one.
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val model = app.get<PlusMoreViewModel>()
        val bills = mutableListOf<Any>()
        // All prepared bills are collected, so the empty list below means none came out of the
        // tap.
        model.preparedBills.onEach { bills += it }.launchIn(CoroutineScope(Dispatchers.Main))

        // Called first so subscriptionUiFlow has a value to offer the wait below.
        model.updateSubscriptionAvailability()
        assertEquals(true, await { model.subscriptionUi() }.canBuy)
        model.onBuyButtonClicked()

        // Each round sleeps half a second before reading isLoading's current value, giving the
        // tap's request time to start; it yields a value only once loading is false.
        await { Thread.sleep(500); runBlocking { model.isLoading.first() }.takeIf { !it } }
        assertEquals(emptyList<Any>(), bills)
        assertFalse(runBlocking { s.api.methodsV2.subsiteMe().result!!.isPlus == true })
    }

    /**
     * The 50 ms timeout returns null while the flow has no value, so await's lambda never blocks
     * on first().
     */
    private fun PlusMoreViewModel.subscriptionUi() = runBlocking { kotlinx.coroutines.withTimeoutOrNull(50) { subscriptionUiFlow.first() } }

    private fun View.windowTop() = IntArray(2).also(::getLocationInWindow)[1]

    // The /plus link, for a user without Plus: the month choice is a row a finger picks, the buy button shows its words with a size, and its tap
    // asks for the bill, which the stand-in refuses (402).
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePlusLinksMonthAndBuyButtonsTakeATapAndTheRefusalShows() {
        AppServer.start()
        // Signs in through the application's own component before the screen is built, so the link
        // opens for that account.
        AppGraph(ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent()).signIn("boris@example.org", "password2")
        MainScreen(signedIn = false, link = "https://media.example/plus").use { screen ->
            val view = screen.screen<PlusMoreFragment>().requireView()
            val toolbar = view.findViewById<View>(R.id.toolbar)
            val buy = view.findViewById<View>(R.id.buyButton)
            val month = view.findViewById<View>(R.id.monthPeriodClickableView)
            // Both the button and its text must be seen before the month row is tapped.
            await { view.findViewById<View>(R.id.buyButtonText).takeIf { it.isSeen() && buy.isSeen() } }
            month.touch()
            await { view.findViewById<RadioButton>(R.id.monthPeriodRadioButton).takeIf { it.isChecked && it.isSeen() } }
            screen.screenshot("plus-more")
            // The month row must be taller than 40 pixels and sit wholly below the toolbar, and
            // nothing may cover the buy button.
            assertTrue(month.height > 40 && buy.coveredBy() == null && toolbar.isSeen() && toolbar.windowTop() + toolbar.height <= month.windowTop())

            buy.touch()
            assertTrue(screen.text(screen.main.getString(R.string.plus_more_buy_failed)).isSeen())
        }
    }
}
