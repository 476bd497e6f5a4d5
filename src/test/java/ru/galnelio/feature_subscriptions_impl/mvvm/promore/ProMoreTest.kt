package ru.galnelio.feature_subscriptions_impl.mvvm.promore

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_subscriptions_impl.di.SubscriptionsModule
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** Job 54: the Pro offer opens on a year of Pro for business, and buying goes to the web page where Pro is sold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProMoreTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun theOfferShowsTheYearlyBusinessPriceAndBuyingOpensTheShop() {
        val app = AppGraph(s)
        // As the fragment's injector makes it, with the buy page from the app's SubscriptionsModule
        val model = ProMoreViewModel(app.get(), SubscriptionsModule.provideBuyProUrlProvider(), app.get(), app.get(), app.get(), app.get(), app.get())
        val year = model.periodOptionStates.value.single { it.isSelected }

        assertEquals(ProMorePeriod.OneYear to s.context.getString(R.string.pro_more_per_month_discount, 18), year.period to year.discount)
        assertEquals(s.context.getString(R.string.pro_more_button_buy, "56 900"), model.priceString.value)
        model.onBuyButtonClicked()
        assertEquals(ProMoreViewModel.Action.OpenUrl(SubscriptionsModule.provideBuyProUrlProvider().buyUrl()), AppGraph.await { model.actions.value })
    }
}
