/*
 * Signs in with an account other than the default one and runs OnboardingModel. The test waits for
 * its topic rows, selects topic 10 through the row's listener, and saves. It then checks that the
 * signed-in subsite is marked as tuned and that the server offers no more onboarding topics.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem

/** Job 90: onboarding lists the topics the user doesn't follow; the picked ones are saved as followed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn("vera@example.org", "password3") }

    @After
    fun stop() = s.close()

    @Test
    fun thePickedTopicIsFollowed() {
        val model = app.viewModel<OnboardingModel>()
        // Only subsite rows count. ifEmpty { null } keeps the wait going until at least one has
        // arrived.
        val rows = await { model.itemsData.value?.filterIsInstance<DiscoverySubsiteV2SmallListItem>()?.ifEmpty { null } }
        assertEquals(listOf(10L), rows.map { it.itemId })

        // The selection goes through the row's listener, the same path a tap takes. The id 10 is
        // the row's itemId checked above.
        rows[0].listener!!.onSelectToggle(10, true)
        model.save()
        // getContentIfNotHandled returns the result only once, so this wait consumes the save
        // event.
        await { model.saveResult.value?.getContentIfNotHandled() }
        assertTrue(app.get<Auth>().currentSubsite()!!.isSubsitesTuned)
        // Once topic 10 is followed, the server's onboarding list is empty.
        assertEquals(emptyList<Any>(), runBlocking { s.api.methodsV2.onboarding().result })
    }
}
