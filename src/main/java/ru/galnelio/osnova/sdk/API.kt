/*
 * Builds the app's HTTP stack: one OkHttpClient with a 10 MiB disk cache, its own connection pool
 * and dispatcher, and a fixed interceptor chain. That client is shared by three versioned Retrofit
 * instances and a lazily built promo one. init does all the wiring and ends by registering the
 * object as the companion's instance, so the latest construction wins. initialize rebuilds the
 * client from the current instance's dependencies and carries its authListener across.
 */
package ru.galnelio.osnova.sdk

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.sdk.interceptors.AidInterceptor
import ru.galnelio.osnova.sdk.interceptors.AuthInterceptor
import ru.galnelio.osnova.sdk.interceptors.BasicAuthInterceptor
import ru.galnelio.osnova.sdk.interceptors.DefaultHeadersInterceptor
import ru.galnelio.osnova.sdk.methods.BoosterMethods
import ru.galnelio.osnova.sdk.methods.OsnovaMethods
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV3

class API(
    context: Context,
    val gson: Gson,
    val flavorConfiguration: FlavorConfiguration,
    private val manager: DeviceTokenManager,
    val preferenceStorage: PreferenceStorage
) {

    companion object {
        const val defaultMarker = 0

        /** The app's one client (SdkModule's singleton), set when it is built. */
        lateinit var instance: API
        /**
         * Reads instance on each access, so it follows whichever API was built last; if no API has
         * been built yet, it throws.
         */
        val retrofit: Retrofit get() = instance.retrofit

        /** Builds the client anew (fresh cache and connections) as the app's one instance. */
        fun initialize(context: Context, configuration: OsnovaConfiguration) {
            // Needs an existing instance; constructing the new API replaces instance inside its
            // init, and the previous listener is then copied onto it.
            val previous = instance
            API(context, previous.gson, previous.flavorConfiguration, previous.manager, previous.preferenceStorage).authListener = previous.authListener
        }
    }

    val okHttpClient: OkHttpClient
    val retrofit: Retrofit
    val retrofitV2: Retrofit
    val retrofitV3: Retrofit

    /**
     * Each is created once, on first access, from the matching Retrofit; all three share
     * okHttpClient's interceptors and cache.
     */
    val methods: OsnovaMethods.Methods by lazy { OsnovaMethods().createMethods(retrofit) }
    val methodsV2: OsnovaMethodsV2.Methods by lazy { retrofitV2.create(OsnovaMethodsV2.Methods::class.java) }
    val methodsV3: OsnovaMethodsV3.Methods by lazy { retrofitV3.create(OsnovaMethodsV3.Methods::class.java) }

    /** The promo ("booster") API, at the root of its own host. */
    internal val boosterMethods: BoosterMethods.Methods by lazy {
        // Builds its own Retrofit on first access, which still reuses okHttpClient and gson.
        BoosterMethods().createMethods(
            Retrofit.Builder()
                .baseUrl(apiUrl("https://booster.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
        )
    }

    /**
     * The AuthInterceptor callback reads this only when auth changes, so a listener set after
     * construction is still notified; while it is null, the event is dropped.
     */
    var authListener: AuthListener? = null

    init {
        val cacheDirectory = context.cacheDir
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the app cache directory.
        val cacheSize = (10 * 1024 * 1024).toLong()
        val cache = Cache(cacheDirectory, cacheSize)

        // OkHttp runs application interceptors in the order they were added: AuthInterceptor
        // first, then default headers, BasicAuthInterceptor, and AidInterceptor last.
        val builder = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(manager, this, gson) { authListener?.onAuthChanged() })
            .addInterceptor(DefaultHeadersInterceptor(buildDefaultUserAgent(context)))
            .addInterceptor(BasicAuthInterceptor(null, null))
            .addInterceptor(AidInterceptor(manager))

        // Keeps up to 10 idle connections, each for 5 minutes.
        val retentions = ConnectionPool(10, 5, TimeUnit.MINUTES)

        val dispatcher = Dispatcher().apply {
            maxRequestsPerHost = 10
        }

        // With retry on connection failure off, a failed connection fails the call instead of
        // OkHttp retrying it; each of connect, read and write times out after one minute.
        builder.connectionPool(retentions)
            .dispatcher(dispatcher)
            .cache(cache)
            .retryOnConnectionFailure(false)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)

        okHttpClient = builder.build()

        // The three Retrofits differ only in base URL; all of them share okHttpClient and gson.
        retrofit = Retrofit.Builder()
            .baseUrl(apiUrl("https://api.media.example/v1.8/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

        retrofitV2 = Retrofit.Builder()
            .baseUrl(apiUrl("https://api.media.example/v2.11/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

        retrofitV3 = Retrofit.Builder()
            .baseUrl(apiUrl("https://api.media.example/v3.0/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
        // Set last, after every non-lazy field, so companion readers get a client whose Retrofits
        // already exist.
        instance = this
    }

    // Returns an empty user agent if any device or package info is unavailable
    private fun buildDefaultUserAgent(context: Context): String {
        // The try yields the map; the catch returns from the whole function, so the formatting
        // below runs only on success.
        val values = try {
            val pm = context.packageManager
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val pi = pm.getPackageInfo(context.packageName, 0)

            val dm = DisplayMetrics()

            wm.defaultDisplay.getRealMetrics(dm)

            val appVersion: String = pi.versionName ?: "0"

            // longVersionCode exists from API 28 (P); older devices use the int versionCode.
            val appBuild: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode.toString()
            } else {
                @Suppress("deprecation")
                pi.versionCode.toString()
            }

            val deviceOs = Build.VERSION.RELEASE
            val deviceLocale = Locale.getDefault().toString()

            mapOf(
                "project_name" to "media",
                "app_version" to appVersion,
                "app_version_short" to "8.23.0",
                "app_build" to appBuild,
                "device_os" to "Android",
                "device_os_version" to deviceOs,
                "device_locale" to deviceLocale,
                "device_name" to Build.MODEL,
                "build_type" to "release",
                "device_screen_height" to dm.heightPixels.toString(),
                "device_screen_width" to dm.widthPixels.toString(),
            )
        } catch (e: Exception) {
            return ""
        }
        // Example: model X1, Android 13, locale en_US and a 1080x2400 screen give
        // media-app/8.23.0; release (X1; Android/13; en_US; 1080x2400).
        return String.format(
            "%s-app/%s; %s (%s; Android/%s; %s; %s)",
            values["project_name"],
            values["app_version_short"],
            values["build_type"],
            values["device_name"],
            values["device_os_version"],
            values["device_locale"],
            "${values["device_screen_width"]}x${values["device_screen_height"]}"
        )
    }
}
