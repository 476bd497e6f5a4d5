package ru.galnelio.feature_subscriptions_impl.mvvm.melteZo

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/** Job 53: gifting Plus shows the author and the server's prices, but the payment stand-in prepares no bill. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MelteZoTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aGiftShowsPricesButNoBillIsPrepared() {
        val app = AppGraph(s).apply { signIn() }
        val model = MelteZoViewModel(3, app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get(), app.get())
        var loading = true
        val bills = mutableListOf<Any>()
        var price = 0
        model.loadingState.onEach { loading = it }.launchIn(CoroutineScope(Dispatchers.Main))
        model.paymentBillFlow.onEach { bills += it }.launchIn(CoroutineScope(Dispatchers.Main))
        model.selectedPriceFlow.onEach { price = it }.launchIn(CoroutineScope(Dispatchers.Main))

        assertEquals("Вера Смирнова", await { model.userState.value.name.ifEmpty { null } })
        assertEquals(2990, await { price.takeIf { it > 0 } })
        await { loading.takeIf { !it } }
        model.onBuyButtonClicked()

        Thread.sleep(300)
        await { loading.takeIf { !it } }
        assertEquals(emptyList<Any>(), bills)
        assertFalse(runBlocking { s.api.methodsV2.subsite(3).result!!.isPlus == true })
    }
}
