/*
 * Entry point for launching tip payments from the Main activity. Constructing it replaces the
 * shared companion network client and preferences that the top-level accessors read.
 * createPaymentLauncher wraps TipsPaymentsIntentSender with a Boolean result callback.
 */
package ru.galnelio.libs_velrovio

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher

import ru.galnelio.libs_velrovio.helpers.SharedPrefs
import ru.galnelio.libs_velrovio.network.NetworkClient
import ru.galnelio.osnova.Main

class TipsManager(
    private val activity: Main,
    apiUrl: String
) {

    /**
     * Each instance overwrites the companion fields, so the last constructed manager's URL and
     * activity take effect.
     */
    init {
        networkClient = NetworkClient(apiUrl)
        sharedPrefs = SharedPrefs(activity)
    }

    fun createPaymentLauncher(
        launchResultListener: (success: Boolean) -> Unit,
    ): ActivityResultLauncher<Config> {
        val paymentResultCallback = ActivityResultCallback<Boolean> { success -> launchResultListener(success) }
        // The returned launcher takes a Config, and launchResultListener receives whatever Boolean
        // the contract parses from the result.
        return activity.registerForActivityResult(TipsPaymentsIntentSender(), paymentResultCallback)
    }

    companion object {

        internal lateinit var networkClient: NetworkClient
        lateinit var sharedPrefs: SharedPrefs

    }
}
