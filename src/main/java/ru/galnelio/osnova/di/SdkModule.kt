/*
 * Creates app-wide singletons along one path: a customised Gson goes into a Gson converter factory
 * and into the API object, and that object's okHttpClient carries every call made through either
 * Retrofit instance. Consumers injecting a plain Retrofit get the v2.11 base. The v3.0 base must
 * be requested with @Named("v3").
 */
package ru.galnelio.osnova.di

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.devicetoken.DeviceTokenManager
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.gson.AdditionalDataAdapter
import ru.galnelio.osnova.sdk.gson.CommentEditorAdapter
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.EtcControlAdapter
import ru.galnelio.osnova.sdk.gson.ExternalServiceAdapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.gson.SubsiteContactsSiteAdapter
import ru.galnelio.osnova.sdk.gson.TelegramBlockDataReplyToAdapter
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.BookmarkItemDeserializer
import ru.galnelio.osnova.sdk.model.BookmarkItemResponse
import ru.galnelio.osnova.sdk.model.CommentEditor
import ru.galnelio.osnova.sdk.model.EtcControls
import ru.galnelio.osnova.sdk.model.ExternalService
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.SubsiteContacts
import ru.galnelio.osnova.sdk.model.blocks.TelegramBlock

/**
 * One shared Gson and two Retrofit instances for the v2.11 and v3.0 APIs, all built on the API
 * object's OkHttp client. The v2.11 one is the plain Retrofit binding; the v3.0 one is named "v3".
 */
@Module
@InstallIn(SingletonComponent::class)
object SdkModule {

    /**
     * Singleton, so the converter factory and the API object both receive this one configured
     * Gson.
     */
    @Provides
    @Singleton
    fun provideGson() = GsonBuilder().run {
        // Registering String replaces Gson's built-in string handling, so every String field read
        // or written through this Gson passes through StringAdapter.
        registerTypeAdapter(String::class.java, StringAdapter())
        // Each numeric type is registered twice because Gson matches adapters by exact type. A
        // nullable Kotlin Int compiles to java.lang.Integer and a non-null one to primitive int,
        // so registering only one form would leave fields of the other form on Gson's default
        // handling.
        registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
        registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
        registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
        registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
        registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
        registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
        // registerTypeAdapter covers only the exact class given, not its subclasses, so each model
        // with special parsing needs its own line here.
        registerTypeAdapter(ExternalService::class.java, ExternalServiceAdapter())
        registerTypeAdapter(ExternalService.AdditionalData::class.java, AdditionalDataAdapter())
        registerTypeAdapter(SubsiteContacts.Site::class.java, SubsiteContactsSiteAdapter())
        registerTypeAdapter(CommentEditor::class.java, CommentEditorAdapter())
        registerTypeAdapter(EtcControls::class.java, EtcControlAdapter())
        registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
        registerTypeAdapter(BookmarkItemResponse::class.java, BookmarkItemDeserializer())
        registerTypeAdapter(TelegramBlock.TelegramData.ReplyTo::class.java, TelegramBlockDataReplyToAdapter())
        // IDENTITY keeps JSON keys equal to the property names as declared, so a field whose JSON
        // key differs must map it itself, for example with @SerializedName.
        setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        create()
    }

    /**
     * Both Retrofit builders share this factory, so v2.11 and v3.0 responses are parsed by the
     * same Gson rules.
     */
    @Provides
    @Singleton
    fun provideConverterFactory(gson: Gson): Converter.Factory =
        GsonConverterFactory.create(gson)

    /**
     * Singleton, so both Retrofit instances reuse the same okHttpClient and anything configured on
     * that client applies to every call through either of them.
     */
    @Provides
    @Singleton
    fun provideApi(
        context: Context,
        gson: Gson,
        flavorConfiguration: FlavorConfiguration,
        deviceTokenManager: DeviceTokenManager,
        preferenceStorage: PreferenceStorage,
    ): API = API(context, gson, flavorConfiguration, deviceTokenManager, preferenceStorage)

    @Provides
    @Singleton
    fun provideRetrofitV2(
        flavorConfiguration: FlavorConfiguration,
        converterFactory: Converter.Factory,
        api: API,
    ) = Retrofit.Builder().run {
        // Retrofit rejects a base URL whose path does not end in a slash, so whatever apiUrl
        // returns must keep the trailing slash for relative endpoint paths to resolve under the
        // version segment.
        baseUrl(ru.galnelio.osnova.sdk.apiUrl("https://api.vc.ru/v2.11/"))
        addConverterFactory(converterFactory)
        client(api.okHttpClient)
        build()
    }

    @Provides
    @Singleton
    @Named("v3")
    fun provideRetrofitV3(
        flavorConfiguration: FlavorConfiguration,
        converterFactory: Converter.Factory,
        api: API,
    ) = Retrofit.Builder().run {
        // The steps match the v2.11 builder and only the version segment differs, so a change to
        // the converter or client must be made in both builders.
        baseUrl(ru.galnelio.osnova.sdk.apiUrl("https://api.vc.ru/v3.0/"))
        addConverterFactory(converterFactory)
        client(api.okHttpClient)
        build()
    }

    /**
     * Singleton, so retrofit.create runs once and every consumer shares one proxy over the v2.11
     * base.
     */
    @Provides
    @Singleton
    fun provideMethods(retrofit: Retrofit): OsnovaMethodsV2.Methods =
        retrofit.create(OsnovaMethodsV2.Methods::class.java)

}
