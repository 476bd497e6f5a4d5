package ru.galnelio.osnova.sdk

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.di.SdkModule
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/** The app's API client against the stand-in server (AppGraph builds the app on it). */
class StandIn : Closeable {
    // The address a class's ServerRule set for the app, given back on close.
    private val appHost: String? = System.getProperty("osnova.api.host")

    // The address is set before anything reads it (the app's own API client, when the app starts on first use).
    val server: ApiServer = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
        .also { System.setProperty("osnova.api.host", "http://127.0.0.1:${it.port()}") }
    val context: Context = ApplicationProvider.getApplicationContext<Application>()
    val gson: Gson = SdkModule.provideGson()
    val prefs = SharedPreferenceStorage(context)
    val tokens = DeviceTokenManager(prefs)
    // Its HTTP cache has a directory of its own: two caches on the app's one race on their files.
    private val ownCache = object : ContextWrapper(context) {
        override fun getCacheDir() = File(context.cacheDir, "stand-in").apply { mkdirs() }
    }
    val api = API(ownCache, gson, FlavorConfigurationImpl(), tokens, prefs)

    /** Gives the API client the tokens of the seeded user Anna. */
    fun signIn() {
        runBlocking { tokens.saveAuthData(api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData()) }
    }

    /** Runs the main looper (where view models work) until [get] gives a value, for up to 10 s. */
    fun <T : Any> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "Timed out" }
            Thread.sleep(20)
        }
    }

    override fun close() {
        server.stop()
        if (appHost == null) System.clearProperty("osnova.api.host") else System.setProperty("osnova.api.host", appHost)
    }
}
