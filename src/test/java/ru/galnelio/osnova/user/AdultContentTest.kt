/*
 * Signs in when the graph is built, then marks the account as adult and turns off the blur through
 * UserUseCaseImpl. It reads the account back from s.api to show that both flags were stored, not
 * only returned.
 */
package ru.galnelio.osnova.user

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn

/** Job 31: confirming age and turning off the blur are stored on the user's own blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdultContentTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun confirmedAgeAndUnblurredContentAreKeptOnTheUser() = runBlocking {
        val users = app.get<UserUseCaseImpl>()

        assertTrue(users.setSubsiteIsAdult().isAdult)
        assertFalse(users.updateBlurNsfw(1).isBlurNsfw)

        // Read straight from the api rather than from the use case's return value, so the assert
        // sees the stored state.
        val me = s.api.methodsV2.subsiteMe().result!!
        assertEquals(true to false, me.isAdult to me.isBlurNsfw)
    }
}
