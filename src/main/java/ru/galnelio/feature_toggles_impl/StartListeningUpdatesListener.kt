/*
 * Reacts to realtime Remote Config pushes. On each update it activates the fetched values, and
 * only after activation succeeds does it call onChanged on the listeners that the toggles
 * implementation has registered for the changed keys. Errors are only logged.
 */
package ru.galnelio.feature_toggles_impl

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

import timber.log.Timber

/**
 * Activates realtime config updates and notifies the listeners of the updated keys
 */
internal class StartListeningUpdatesListener(
    private val togglesImpl: TogglesImpl
) : ConfigUpdateListener {

    override fun onUpdate(update: ConfigUpdate) {
        this.togglesImpl.remoteConfig.activate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Keys with no registered listener are skipped, and each key maps to at most
                    // one listener because listeners is a map.
                    update.updatedKeys.forEach { key ->
                        this.togglesImpl.listeners[key]?.onChanged()
                    }
                }
            }
    }

    /**
     * Nothing is notified or retried here; the failure is only logged at debug level.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
        Timber.Forest.d("Updating remote config values got unsuccessfully. Reason: ${error.message}.")
    }
}
