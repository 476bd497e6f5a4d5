package ru.galnelio.osnova.delegate.donation

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountResult
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 49: a donation to a post is refused by the server (no payment is made) and the user is told why. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DonationTest {
    private val s = StandIn()

    @After
    fun stop() = s.close()

    @Test
    fun aRefusedDonationIsReportedAndNotPaid() {
        val app = AppGraph(s).apply { signIn("boris@example.org", "password2") }
        val donations = app.get<DonationDelegateImpl>()
        var shown: SnackbarData? = null
        donations.requestDonation(donations, object : DonationDelegate.Callback {
            override fun showSnackbar(snackbar: SnackbarData) { shown = snackbar }
        })

        donations.showDonationFor(donations, DonationDelegate.DonationContent.Post(101, 1))
        donations.handleAmountResult(DonationAmountResult(1, 100))

        val text = await { shown }.elements.mapNotNull { (it.data as? SnackbarTextElement.Data)?.text?.resolve(s.context.resources) }
        assertEquals(listOf("Оплата недоступна: платёж отклонён"), text)
    }
}
