package ru.galnelio.feature_subscriptions_impl.mvvm.plusmore

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 52: a user without Plus may buy it, but the payment stand-in prepares no bill, so Plus stays off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlusMoreTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun buyingPlusPreparesNoBillAndLeavesTheUserWithoutPlus() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val model = app.get<PlusMoreViewModel>()
        val bills = mutableListOf<Any>()
        model.preparedBills.onEach { bills += it }.launchIn(CoroutineScope(Dispatchers.Main))

        model.updateSubscriptionAvailability()
        assertEquals(true, await { model.subscriptionUi() }.canBuy)
        model.onBuyButtonClicked()

        await { Thread.sleep(500); runBlocking { model.isLoading.first() }.takeIf { !it } }
        assertEquals(emptyList<Any>(), bills)
        assertFalse(runBlocking { s.api.methodsV2.subsiteMe().result!!.isPlus == true })
    }

    private fun PlusMoreViewModel.subscriptionUi() = runBlocking { kotlinx.coroutines.withTimeoutOrNull(50) { subscriptionUiFlow.first() } }
}
