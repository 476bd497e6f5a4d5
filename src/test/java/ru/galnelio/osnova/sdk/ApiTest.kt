package ru.galnelio.osnova.sdk

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.galnelio.osnova.exception.ExceptionCodeMapperV3
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3

/** The app's API client against the stand-in server, signed in as a seeded user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {
    private val s = StandIn()
    private val api = s.api

    @After
    fun stop() = s.close()

    @Test
    fun readsAnEntryAndItsCommentsThenAPostedCommentIsReadBack() = runBlocking {
        s.signIn()
        assertEquals("Как я перестала бояться обновлений", api.methodsV2.content(101).result!!.title)
        // Sorting by "date" gives the seeded comments in this id order, so a new comment is
        // expected last.
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L), api.methodsV2.comments(101, "date").result!!.items.map { it.id })

        val posted = api.methodsV2.commentAdd(101, "Спасибо, попробую!", "0", "[]", "").result!!
        val last = api.methodsV2.comments(101, "date").result!!.items.last()
        assertEquals(posted.id, last.id)
        assertEquals("Спасибо, попробую!", last.text)
        // Id 1 is the signed-in seeded user, the same id subsiteMe returns below.
        assertEquals(1, last.author.id)
    }

    @Test
    fun anEmptyCommentFailsWithTheServersMessageAndCode() {
        s.signIn()
        // A single space is sent so the server must reject it as empty.
        val e = runCatching { runBlocking { api.methodsV2.commentAdd(101, " ", "0", "[]", "") } }.exceptionOrNull()
        // Walks the cause chain because the ServiceException can arrive wrapped.
        val error = generateSequence(e) { it.cause }.filterIsInstance<ServiceException>().first()
        assertEquals("Comment is empty", error.message)
        assertEquals(400, error.error?.code)
    }

    @Test
    fun aWrongPasswordMapsToTheAuthServiceCode() {
        val e = runCatching { runBlocking { api.methodsV3.authEmailLogin("anna@example.org", "wrong") } }.exceptionOrNull()!!
        assertEquals(OsnovaExceptionV3.Code.INVALID_USERNAME_OR_PASSWORD, ExceptionMapperV3(s.gson, ExceptionCodeMapperV3()).convert(e).code)
    }

    // Job 11: the session stays alive through AuthInterceptor's token refresh.
    @Test
    fun aStaleAccessTokenIsRefreshedAndTheCallRepeated() = runBlocking {
        s.signIn()
        val refresh = s.tokens.refreshToken
        s.prefs.setUserLogin("stale")

        assertEquals(1, api.methodsV2.subsiteMe().result!!.id)
        assertNotEquals("stale", s.tokens.accessToken)
        assertNotEquals(refresh, s.tokens.refreshToken)
    }

    @Test
    fun anUnknownRefreshTokenReportsTheSessionEndedAndThe401() {
        s.signIn()
        s.prefs.setUserLogin("stale")
        // With this stored as well, no refresh succeeds: the 401 reaches the caller and the
        // listener fires at least once.
        s.prefs.setPhoneNumber("gone")
        var ended = 0
        api.authListener = object : AuthListener { override fun onAuthChanged() { ended++ } }

        val e = runCatching { runBlocking { api.methodsV2.subsiteMe() } }.exceptionOrNull()
        assertEquals(401, (e as HttpException).code())
        assertTrue(ended > 0)
    }
}
