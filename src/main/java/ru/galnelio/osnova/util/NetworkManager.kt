/*
 * Reports internet connectivity through ConnectivityManager in two ways: a flow of Available and
 * Unavailable events driven by a network callback, and on-demand checks of the current active
 * network.
 */
package ru.galnelio.osnova.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class NetworkManager @Inject constructor(private val connectivityManager: ConnectivityManager) {
    /**
     * A cold flow: each collector registers its own callback for networks with the internet
     * capability, and awaitClose unregisters it when collection is cancelled. No count of live
     * networks is kept, so the latest event decides the status, and nothing is emitted until the
     * system reports one.
     */
    val status: Flow<NetworkStatus> = callbackFlow {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(NetworkStatus.Available)
            }

            override fun onLost(network: Network) {
                trySend(NetworkStatus.Unavailable)
            }

            override fun onUnavailable() {
                trySend(NetworkStatus.Unavailable)
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, networkCallback)

        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    /**
     * Returns true only when active network info exists and reports connected or connecting; when
     * there is no active network it returns false.
     */
    fun isConnected(): Boolean {
        return if (connectivityManager.activeNetworkInfo != null &&
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
        ) {
            true
        } else {
            false
        }
    }

    /** True when the active network goes over Wi-Fi. */
    val isWifi: Boolean
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
