/*
 * Drives the analytics manager with real use cases over the test server's API and checks view
 * counters through the content endpoint. Queued hits must not be sent at once. After the timed
 * flush, each distinct item gains exactly one view, despite a duplicate hit.
 */
package ru.galnelio.feature_analytics_impl

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_analytics.model.FeedHitModel
import ru.galnelio.feature_analytics_impl.usecase.SendFeedHitsAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendShareHitAnalyticsUseCase
import ru.galnelio.osnova.di.impl.analytics.AnalyticsServiceImpl
import ru.galnelio.osnova.sdk.StandIn

/** Job 9: feed items seen while scrolling reach the server once each, on the manager's timed flush. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedHitsTest {
    private val s = StandIn()
    /**
     * A real IO scope lets the manager's timer fire on its own threads while the test sleeps.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun stop() {
        scope.cancel()
        s.close()
    }

    private fun views(id: Long) = runBlocking { s.api.methodsV2.content(id).result!!.counters!!.views }

    @Test
    fun queuedFeedHitsAreSentOnceEachOnTheNextFlush() {
        val service = AnalyticsServiceImpl(s.api, s.gson)
        val manager = AnalyticsManagerImpl(s.context, scope, s.prefs, FlavorConfigurationImpl(),
            SendFeedHitsAnalyticsUseCase(Dispatchers.IO, service), SendShareHitAnalyticsUseCase(Dispatchers.IO, service))
        val before = listOf(views(101), views(102))
        val hit = FeedHitModel("popular", 0, 101, null, "h1")

        manager.sendHits(arrayListOf(hit, FeedHitModel("popular", 1, 102, null, "h2")))
        // The same hit is queued again; the expected +1 per item means it is sent once.
        manager.sendHits(arrayListOf(hit))
        assertEquals(before, listOf(views(101), views(102)))

        Thread.sleep(10_000)
        // Polls every 100 ms, up to 50 times (5 s), for the first pair that differs. If none does,
        // first throws NoSuchElementException.
        val after = generateSequence { Thread.sleep(100); listOf(views(101), views(102)) }.take(50).first { it != before }
        assertEquals(before.map { it + 1 }, after)
    }
}
