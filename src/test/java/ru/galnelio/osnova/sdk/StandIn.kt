package ru.galnelio.osnova.sdk

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.Closeable
import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Parameter
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import javax.inject.Provider
import javax.inject.Qualifier
import java.lang.reflect.ParameterizedType
import java.nio.file.Path
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.galnelio.core_configuration.FlavorConfigurationImpl
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.di.SdkModule
import ru.galnelio.osnova.modules.auth.Auth
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/** The app's API client against the stand-in server; [make] builds classes on it as Hilt does. */
class StandIn : Closeable {
    // The address is set before anything reads it (the app's own API client, when the app starts on first use).
    val server: ApiServer = ApiServer.start(0, Path.of("../stubs/server-seed.json"))
        .also { System.setProperty("osnova.api.host", "http://127.0.0.1:${it.port()}") }
    val context: Context = ApplicationProvider.getApplicationContext<Application>()
    val gson: Gson = SdkModule.provideGson()
    val prefs = SharedPreferenceStorage(context)
    val tokens = DeviceTokenManager(prefs)
    val api = API(context, gson, FlavorConfigurationImpl(), tokens, prefs)
    private val made = mutableMapOf<Class<*>, Any>(API::class.java to api, Gson::class.java to gson, Context::class.java to context,
        PreferenceStorage::class.java to prefs, DeviceTokenManager::class.java to tokens, CoroutineDispatcher::class.java to Dispatchers.Unconfined)

    /** Signs in as the seeded user Anna; the app then keeps her blog as the signed-in account (Auth). */
    fun signIn() {
        runBlocking { tokens.saveAuthData(api.methodsV3.authEmailLogin("anna@example.org", "password1").requireData()) }
        val auth = make<Auth>().apply { updateUserInfo() }
        await { auth.isLoggedIn().takeIf { it } }
    }

    /** The app's Hilt modules (as kapt lists them): their @Binds and @Provides methods, by the type and qualifier they give. */
    private val modules = File("target/generated-sources/kapt/compile/hilt_aggregated_deps").listFiles().orEmpty()
        .mapNotNull { Regex("modules = \"([\\w.$]+)\"").find(it.readText())?.groupValues?.get(1) }
        .mapNotNull(::load).flatMap(::withIncludes).distinct()
        .flatMap { m -> m.declaredMethods.filter { (it.isAnnotationPresent(Binds::class.java) || it.isAnnotationPresent(Provides::class.java)) &&
            it.annotations.none { a -> a.annotationClass.simpleName!!.startsWith("Into") || a.annotationClass.simpleName == "ElementsIntoSet" } } }
        .associateBy { it.returnType to qualifier(it.annotations) }
    private val madeQualified = mutableMapOf<Pair<Class<*>, Annotation>, Any>()

    private fun load(name: String): Class<*>? = runCatching { Class.forName(name) }.getOrNull()
        ?: name.lastIndexOf('.').takeIf { it > 0 }?.let { load(name.substring(0, it) + "$" + name.substring(it + 1)) }

    private fun withIncludes(m: Class<*>): List<Class<*>> = listOf(m) + m.getAnnotation(Module::class.java).includes.flatMap { withIncludes(it.java) }

    private fun qualifier(annotations: Array<Annotation>) = annotations.firstOrNull { it.annotationClass.java.isAnnotationPresent(Qualifier::class.java) }

    private fun args(p: Array<Parameter>) = p.map { arg(it.parameterizedType, qualifier(it.annotations)) }.toTypedArray()

    private fun arg(p: Type, q: Annotation?): Any? =
        if (p is ParameterizedType && (p.rawType == dagger.Lazy::class.java || p.rawType == Provider::class.java))
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(p.rawType as Class<*>)) { _, _, _ -> make(p.actualTypeArguments[0].raw(), q) }
        else make(p.raw(), q)

    private fun Type.raw(): Class<*> = (this as? ParameterizedType)?.rawType as? Class<*> ?: this as? Class<*> ?: (this as WildcardType).upperBounds[0].raw()

    private fun provide(m: Method): Any = if (m.isAnnotationPresent(Binds::class.java)) make(m.parameterTypes[0]) else
        m.invoke(if (Modifier.isStatic(m.modifiers)) null else m.declaringClass.run { runCatching { getField("INSTANCE").get(null) }.getOrElse { newInstance() } },
            *args(m.parameters))

    private fun make(type: Class<*>, q: Annotation?): Any =
        if (q == null || type to q !in modules) make(type) else madeQualified.getOrPut(type to q) { provide(modules.getValue(type to q)) }

    /** One instance per type, built as Hilt does: through its @Inject constructor, its module binding, or as an assisted factory. */
    @Suppress("UNCHECKED_CAST")
    fun <T> make(type: Class<T>): T = made[type] as T ?: run {
        val k = type.constructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
        val m = modules[type to null] ?: modules.entries.firstOrNull { it.key.first == type }?.value
        when {
            k != null -> k.newInstance(*args(k.parameters))
            m != null -> provide(m)
            type.isAnnotationPresent(AssistedFactory::class.java) -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, f, given ->
                val c = f.returnType.constructors.first { it.isAnnotationPresent(AssistedInject::class.java) }
                fun key(p: Parameter) = p.parameterizedType to p.getAnnotation(Assisted::class.java)?.value.orEmpty()
                c.newInstance(*c.parameters.map { p ->
                    if (p.isAnnotationPresent(Assisted::class.java)) given[f.parameters.indexOfFirst { key(it) == key(p) }]
                    else arg(p.parameterizedType, qualifier(p.annotations))
                }.toTypedArray())
            }
            else -> error("StandIn can't make $type")
        }.also { made[type] = it }
    } as T

    inline fun <reified T> make(): T = make(T::class.java)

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
        System.clearProperty("osnova.api.host")
    }
}
