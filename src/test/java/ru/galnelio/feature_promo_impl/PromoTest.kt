package ru.galnelio.feature_promo_impl

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_promo_impl.di.PromoModule
import ru.galnelio.feature_promo_impl.mapper.DataMapper
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** Job 56: the booster's ads for a place come through the promo client as the feed shows them. */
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
}
