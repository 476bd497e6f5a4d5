/*
 * Wires the booster network stack for Hilt in the singleton component. The OkHttpClient qualified
 * "booster" carries the uid and header interceptors, and the "booster" Retrofit uses that client
 * with Gson. Retrofit then generates BoosterApiMethods, which BoosterService wraps together with
 * DataMapper. The Named qualifiers keep this client and this Retrofit apart from other bindings of
 * the same types. No provider is scoped, so Dagger calls each one again for every injection that
 * needs it.
 */
package ru.galnelio.feature_promo_impl.di

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import java.util.Locale
import javax.inject.Named

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_promo_impl.BoosterApiMethods
import ru.galnelio.feature_promo_impl.BoosterService
import ru.galnelio.feature_promo_impl.interceptor.BoosterHeadersInterceptor
import ru.galnelio.feature_promo_impl.interceptor.BoosterUidInterceptor
import ru.galnelio.feature_promo_impl.mapper.DataMapper
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.sdk.apiUrl

@Module
@InstallIn(SingletonComponent::class)
internal object PromoModule {
    @Provides
    fun provideBoosterApiMethods(@Named("booster") retrofit: Retrofit): BoosterApiMethods = retrofit.create(BoosterApiMethods::class.java)

    @Provides
    @Named("booster")
    fun provideOkHttpClient(
        context: Context,
        storage: PreferenceStorage,
        flavorConfiguration: FlavorConfiguration
    ): OkHttpClient {
        val boosterUidInterceptor = BoosterUidInterceptor(storage)
        // Any exception while gathering package or display data, such as a failed cast or missing
        // package info, yields null and later an empty User-Agent.
        val versions = try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val app = context.getSystemService(Context.WINDOW_SERVICE).let {
                it as WindowManager
            }
            val metrics = DisplayMetrics()
            // Fills metrics with the real size of the default display, which the user agent
            // reports as width x height.
            app.defaultDisplay.getRealMetrics(metrics)
            // versionName falls back to "0"; app_build uses longVersionCode from API 28 (P) upward
            // and the int versionCode below it.
            hashMapOf(
                "project_name" to "vc",
                "app_version" to (pInfo.versionName ?: "0"),
                "app_version_short" to "8.23.0",
                "app_build" to if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
                    pInfo.longVersionCode.toString()
                else pInfo.versionCode.toString(),
                "device_os" to "Android",
                "device_os_version" to android.os.Build.VERSION.RELEASE,
                "device_locale" to Locale.getDefault().toString(),
                "device_name" to android.os.Build.MODEL,
                "build_type" to "release",
                "device_screen_height" to metrics.heightPixels.toString(),
                "device_screen_width" to metrics.widthPixels.toString()
            )
        } catch (ignored: Exception) {
            null
        }
        // Formats the map into the header value, e.g. vc-app/8.23.0; release (MODEL; Android/14;
        // en_US; 1080x2400), using the fixed short version rather than versionName.
        val userAgent = versions?.run {
            String.format(
                "%s-app/%s; %s (%s; Android/%s; %s; %s)",
                get("project_name"),
                get("app_version_short"),
                get("build_type"),
                get("device_name"),
                get("device_os_version"),
                get("device_locale"),
                "${get("device_screen_width")}x${get("device_screen_height")}"
            )
        } ?: ""
        val headersInterceptor = BoosterHeadersInterceptor(userAgent)

        // Created lazily and never read
        val packageName by lazy { context.packageName }

        // Interceptors run in the order they are added, so the uid is attached before the fixed
        // headers; only the connect timeout is changed, to 10 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(boosterUidInterceptor)
            .addInterceptor(headersInterceptor)
            .connectTimeout(10.toDuration(DurationUnit.SECONDS).toJavaDuration())
            .build()
    }

    /**
     * The client comes from the "booster" qualifier above, so every call made through this
     * Retrofit passes both interceptors.
     */
    @Provides
    @Named("booster")
    fun provideRetrofit(@Named("booster") okHttpClient: OkHttpClient, flavorConfiguration: FlavorConfiguration): Retrofit =
        Retrofit.Builder()
            .baseUrl(apiUrl("https://booster.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

    @Provides
    fun provideBoosterService(
        dataMapper: DataMapper,
        boosterMethods: BoosterApiMethods
    ): BoosterService {
        return BoosterService(
            dataMapper = dataMapper,
            boosterMethods = boosterMethods
        )
    }
}
