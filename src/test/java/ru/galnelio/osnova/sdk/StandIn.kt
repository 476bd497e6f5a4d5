package ru.galnelio.osnova.sdk

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Closeable
import java.lang.reflect.ParameterizedType
import java.nio.file.Path
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import stubs.server.ApiServer

/** The app's API client against the stand-in server; [make] builds classes on it as Hilt does. */
class StandIn(private val binds: Map<Class<*>, Class<*>> = emptyMap()) : Closeable {
    val server: ApiServer = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
    val context: Context = ApplicationProvider.getApplicationContext<Application>()
    val gson: Gson = GsonBuilder().registerTypeAdapter(String::class.java, StringAdapter())
        .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter()).registerTypeAdapter(Long::class.java, LongDefault0Adapter())
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    val prefs = SharedPreferenceStorage(context)
    val tokens = DeviceTokenManager(prefs)
    val api = run {
        System.setProperty("osnova.api.host", "http://127.0.0.1:${server.port()}")
        API(context, gson, FlavorConfigurationImpl(), tokens, prefs)
    }
    private val made = mutableMapOf<Class<*>, Any>(API::class.java to api, Gson::class.java to gson, Context::class.java to context,
        PreferenceStorage::class.java to prefs, DeviceTokenManager::class.java to tokens, CoroutineDispatcher::class.java to Dispatchers.Unconfined)

    fun signIn() = runBlocking { tokens.saveAuthData(api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData()) }

    /** One instance per type, built through its @Inject constructor (an interface through its entry in binds). */
    @Suppress("UNCHECKED_CAST")
    fun <T> make(type: Class<T>): T = made.getOrPut(type) {
        val k = (binds[type] ?: type).constructors.first { it.isAnnotationPresent(Inject::class.java) }
        k.newInstance(*k.genericParameterTypes.map { p ->
            if (p is ParameterizedType && p.rawType == dagger.Lazy::class.java) dagger.Lazy { make(p.actualTypeArguments[0] as Class<*>) }
            else make((p as? ParameterizedType)?.rawType as? Class<*> ?: p as Class<*>)
        }.toTypedArray())
    } as T

    inline fun <reified T> make(): T = make(T::class.java)

    /** Hands [make] an instance it can't build itself (a database, a provided class). */
    fun <T : Any> put(type: Class<T>, value: T) = value.also { made[type] = it }

    /** The app's database, with every DAO of it handed out by [make] as RoomModule does. */
    fun database(): AppDatabase = put(AppDatabase::class.java, AppDatabase.create(context, gson)).also { db ->
        @Suppress("UNCHECKED_CAST")
        AppDatabase::class.java.methods.filter { it.parameterCount == 0 && it.name.endsWith("Dao") }
            .forEach { put(it.returnType as Class<Any>, it.invoke(db)) }
    }

    override fun close() {
        server.stop()
        System.clearProperty("osnova.api.host")
    }
}
