package ru.galnelio.feature_promo_impl

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.feature_promo_impl.di.PromoModule
import ru.galnelio.feature_promo_impl.mapper.DataMapper
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.mvvm.model.homechild.HomeChildModel
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.enums.FeedType

/** Job 56: the booster's ads for a place come through the promo client as the feed shows them; the feed asks for them as it needs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun adsForAPlaceAreMappedWithTheStoredBoosterUid() = runBlocking {
        s.prefs.setLastScreen("uid-7")
        val booster = Retrofit.Builder().baseUrl("http://127.0.0.1:${s.server.port()}").addConverterFactory(GsonConverterFactory.create())
            .client(PromoModule.provideOkHttpClient(s.context, s.prefs, FlavorConfigurationImpl())).build()

        val promo = BoosterService(app.get<DataMapper>(), booster.create(BoosterApiMethods::class.java)).getPromo("vc", "feed", s.prefs.newAdsUid)

        assertEquals("uid-7", promo.boosterUid)
        val ad = promo.ads.single()
        assertEquals(listOf(501, "Нордвинд 2.0", "ord-501", "Подробнее"), listOf(ad.id, ad.contents.data.title, ad.ord.token, ad.contents.data.button?.text))
    }

    // The popular feed shows the seeded ad (its mode "entry") and asks the booster once: the next ad waits until this one is seen.
    @Test
    fun thePopularFeedShowsItsAdAfterOneRequest() {
        val log = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(log, true))
        try {
            val model = app.get<HomeChildModel.Factory>().create(bundleOf("timelineSettings" to TimelineSettings.create(FeedType.POPULAR, 0, s.context)))
            var items: List<ListItem> = emptyList()
            GlobalScope.launch(Dispatchers.Main) { model.loaderData.collect { items = it.items } }
            AppGraph.await { items.filterIsInstance<PromoListItem>().ifEmpty { null } }
            // A second, looping fetch would come at once: the feed runs on for a second.
            repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40)); Thread.sleep(40) }
        } finally {
            System.setOut(console)
        }
        assertEquals(1, log.toString().lines().count { "/a/relevant/many?" in it })
    }
}
