package ru.galnelio.feature_subscriptions_impl.mvvm.promore

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composer
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_subscriptions_impl.di.SubscriptionsModule
import ru.galnelio.feature_subscriptions_impl.mvvm.promore.model.ProMorePeriod
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.MainApplication
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.nodes
import ru.galnelio.osnova.sdk.AppGraph.Companion.text
import ru.galnelio.osnova.sdk.AppGraph.Companion.top
import ru.galnelio.osnova.sdk.MainScreen
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.composed
import ru.galnelio.osnova.sdk.touch

/** Job 54: the Pro offer opens on a year of Pro for business, and buying goes to the web page where Pro is sold. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProMoreTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun theOfferShowsTheYearlyBusinessPriceAndBuyingOpensTheShop() {
        val model = model()
        val year = model.periodOptionStates.value.single { it.isSelected }

        assertEquals(ProMorePeriod.OneYear to s.context.getString(R.string.pro_more_per_month_discount, 18), year.period to year.discount)
        assertEquals(s.context.getString(R.string.pro_more_button_buy, "56 900"), model.priceString.value)
        val screen = shown(model)
        model.onBuyButtonClicked()
        val url = SubscriptionsModule.provideBuyProUrlProvider().buyUrl()
        val opened = AppGraph.await { shadowOf(screen).nextStartedActivity }
        assertEquals("browser" to url, opened.component?.packageName to opened.dataString)
    }

    // A second tap on the buy button opens the shop again (on a screen tall enough to show the button).
    @Test
    @Config(qualifiers = "h1600dp")
    fun tappingBuyAgainOpensTheShopAgain() {
        val model = model()
        val screen = shown(model)
        val buy = AppGraph.await { nodes(screen.window.decorView).firstOrNull { it.text() == model.priceString.value } }.boundsInWindow
        val url = SubscriptionsModule.provideBuyProUrlProvider().buyUrl()
        repeat(2) {
            screen.window.decorView.touch(buy.center.x, buy.center.y)
            assertEquals(url, AppGraph.await { shadowOf(screen).nextStartedActivity }.dataString)
        }
    }

    // Find 79: the /pro link's screen keeps its view model through a configuration change (the screen has no option a
    // finger can pick, so its choice is the view model's own; a new one would also send Show again).
    @Test
    @Config(application = MainApplication::class)
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts on the stand-in's address
    fun theProLinksScreenKeepsItsViewModelWhenTheActivityIsMadeAgain() {
        MainScreen(signedIn = true, link = "https://media.example/pro").use { screen ->
            val price = s.context.getString(R.string.pro_more_button_buy, "56 900")
            fun Main.pro() = (supportFragmentManager.findFragmentByTag("key_fragment_main") as MainFragment).top<ProMoreFragment>()
                .also { f -> AppGraph.await<Any> { nodes(f.requireView()).firstOrNull { it.text() == price } } }
            val model = { f: ProMoreFragment -> ProMoreFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(f) }
            val before = model(screen.main.pro())
            screen.main.recreate()
            val main = AppGraph.await { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<Main>().lastOrNull { it !== screen.main } }
            assertSame(before, model(main.pro()))
        }
    }

    // As the fragment's injector makes it, with the buy page from the app's SubscriptionsModule
    private fun model(): ProMoreViewModel {
        val app = AppGraph(s)
        return ProMoreViewModel(app.get(), SubscriptionsModule.provideBuyProUrlProvider(), app.get(), app.get(), app.get(), app.get(), app.get())
    }

    /** The Pro screen of [model], shown in an activity; the buy page is on the app's own site, whose links the app takes: the screen hands it to a browser. */
    private fun shown(model: ProMoreViewModel): ComponentActivity {
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser"; exported = true } }
        shadowOf(s.context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example")), browser)
        val proMore = Class.forName(ProMoreViewModel::class.java.name.replace("ViewModel", "ScreenKt")).getMethod("ProMoreScreen", ProMoreViewModel::class.java, Composer::class.java, Int::class.java)
        return composed { c -> proMore.invoke(null, model, c, 0) }
    }
}
