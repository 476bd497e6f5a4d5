/*
 * Backs the feature toggles with Firebase Remote Config, and initialize must run before anything
 * reads a feature. initialize stores the local default features by key and passes their values to
 * Remote Config as defaults. It then starts realtime update listening and a first fetch.
 * getNewYearFeature pairs the current remote value with the stored default. Listeners keyed by
 * feature key are notified through StartListeningUpdatesListener after each activated update.
 */
package ru.galnelio.feature_toggles_impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

import java.io.Serializable

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.galnelio.feature_toggles.Feature
import ru.galnelio.feature_toggles.Toggles

import timber.log.Timber

/**
 * Implementation of using feature flags for FirebaseRemoteConfig
 */
@Singleton
class TogglesImpl @Inject constructor(
    internal val remoteConfig: FirebaseRemoteConfig
) : Toggles {

    /**
     * Local default features by key, filled only by initialize and read for their default values.
     */
    private val features: HashMap<String, Feature<*>> = hashMapOf()

    /**
     * One listener per feature key, looked up by StartListeningUpdatesListener when an update
     * changes that key.
     */
    internal val listeners: HashMap<String, Toggles.Listener<Any>> = hashMapOf()

    /**
     * Guards initialize so that a second call returns early without touching Remote Config again.
     */
    private var initialized = false

    override fun initialize(defaultFeatureToggles: List<Feature<*>>) {
        if (initialized) {
            Timber.Forest.d("Initialization had been started again. It aborted. Initialization available only once.")
            return
        }
        Timber.Forest.d("Start initialization")
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_SECONDS)
            .build()
        // If two defaults share a key, the later one wins in both this map and the features map.
        val defaultValues = defaultFeatureToggles.associate { it.key to it.value }
        features += defaultFeatureToggles.associateBy { it.key }
        Timber.Forest.d("Initialization got successfully")

        val listener = StartListeningUpdatesListener(this)
        remoteConfig.addOnConfigUpdateListener(listener)
        remoteConfig.setDefaultsAsync(defaultValues)
        initialized = true
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The completion result is ignored, so a failed first fetch is not reported anywhere.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { /* Nothing to do */ }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getNewYearFeature(): Feature<Any> {
        // getValue throws NoSuchElementException unless initialize received a feature under this
        // key.
        val defaultValue = features.getValue("new_year_2026").defaultValue
        // Remote Config returns the fetched value, or the default set in initialize when nothing
        // was fetched, and extractValue turns it into a Serializable.
        val value = remoteConfig.getValue("new_year_2026").extractValue()
        return Feature("new_year_2026", value, defaultValue)
    }

    companion object {

        /**
         * 60 minutes converted to 3600 seconds; fetches within this window are answered from the
         * cached config.
         */
        private val MINIMUM_FETCH_INTERVAL_SECONDS: Long =
            60.toDuration(DurationUnit.MINUTES).toLong(DurationUnit.SECONDS)

        /**
         * Cast remote config value to supported types - Boolean, Long, Double, String and ByteArray
         *
         * @throws IllegalArgumentException if the value can't be cast to any of them
         */
        private fun FirebaseRemoteConfigValue.extractValue(): Serializable {
            // The order of the attempts matters,
            // to avoid possible casting exception Long, Double and String.
            return runCatching { asBoolean() as Serializable }.getOrNull()
                ?: runCatching { asLong() as Serializable }.getOrNull()
                ?: runCatching { asDouble() as Serializable }.getOrNull()
                ?: runCatching { asString() as Serializable }.getOrNull()
                ?: runCatching { asByteArray() as Serializable }.getOrNull()
                ?: throw IllegalArgumentException("Firebase remote config value can't be casted")
        }
    }
}
