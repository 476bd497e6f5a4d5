/*
 * Exposes network connectivity as LiveData<Boolean>. When it becomes active, it posts the current
 * connection state and registers a default-network callback; when it becomes inactive, it
 * unregisters that callback. The callback posts true when a default network becomes available and
 * false when it is lost.
 */
package ru.galnelio.osnova.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

import androidx.lifecycle.LiveData

class ConnectionStateMonitor(context: Context): LiveData<Boolean>() {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCallback = NetworkCallback()

    override fun onActive() {
        connectivityManager?.let {
            val activeNetworkInfo = it.activeNetworkInfo
            // False when there is no active network, and also when one exists but is neither
            // connected nor connecting.
            postValue(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting)
        }
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }

        "ConnectionStateMonitor active".l()
    }

    override fun onInactive() {
        if (networkCallback != null && connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }

        "ConnectionStateMonitor inactive".l()
    }

    inner class NetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }

    companion object {
        var instance: ConnectionStateMonitor? = null
    }
}
