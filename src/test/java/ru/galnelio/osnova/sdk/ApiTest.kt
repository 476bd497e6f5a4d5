package ru.galnelio.osnova.sdk

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.exception.ExceptionCodeMapperV3
import ru.galnelio.osnova.exception.ExceptionMapperV3
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.error.OsnovaExceptionV3
import stubs.server.ApiServer

/** The app's API client against the stand-in server, signed in as a seeded user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {
    private val server = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
    private val gson = GsonBuilder().registerTypeAdapter(String::class.java, StringAdapter())
        .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter()).registerTypeAdapter(Long::class.java, LongDefault0Adapter())
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()

    private val prefs = SharedPreferenceStorage(ApplicationProvider.getApplicationContext())
    private val manager = DeviceTokenManager(prefs)
    private val api = run {
        System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        API(ApplicationProvider.getApplicationContext(), gson, FlavorConfigurationImpl(), manager, prefs)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("osnova.api.host")
    }

    private fun signIn() = runBlocking { manager.saveAuthData(api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData()) }

    @Test
    fun readsAnEntryAndItsCommentsThenAPostedCommentIsReadBack() = runBlocking {
        signIn()
        assertEquals("Как я перестала бояться обновлений", api.methodsV2.content(101).result!!.title)
        assertEquals(listOf(1001L, 1002L, 1003L, 1004L), api.methodsV2.comments(101, "date").result!!.items.map { it.id })

        val posted = api.methodsV2.commentAdd(101, "Спасибо, попробую!", "0", "[]", "").result!!
        val last = api.methodsV2.comments(101, "date").result!!.items.last()
        assertEquals(posted.id, last.id)
        assertEquals("Спасибо, попробую!", last.text)
        assertEquals(1, last.author.id)
    }

    @Test
    fun anEmptyCommentFailsWithTheServersMessageAndCode() {
        signIn()
        val e = runCatching { runBlocking { api.methodsV2.commentAdd(101, " ", "0", "[]", "") } }.exceptionOrNull()
        val error = generateSequence(e) { it.cause }.filterIsInstance<ServiceException>().first()
        assertEquals("Comment is empty", error.message)
        assertEquals(400, error.error?.code)
    }

    @Test
    fun aWrongPasswordMapsToTheAuthServiceCode() {
        val e = runCatching { runBlocking { api.methodsV3.authEmailLogin("anna@example.org", "wrong") } }.exceptionOrNull()!!
        assertEquals(OsnovaExceptionV3.Code.INVALID_USERNAME_OR_PASSWORD, ExceptionMapperV3(gson, ExceptionCodeMapperV3()).convert(e).code)
    }
}
