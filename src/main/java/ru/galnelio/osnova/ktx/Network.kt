/*
 * Answers whether the device has a Wi-Fi connection or is online from the active network's info.
 * Each getNetworkInfo call queries the system service again.
 */
package ru.galnelio.osnova.ktx

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

fun Context.getNetworkInfo(): NetworkInfo? =
        (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

fun Context.isConnectedWifi(): Boolean =
        getNetworkInfo() != null
                && getNetworkInfo()?.isConnected == true
                && getNetworkInfo()?.type == ConnectivityManager.TYPE_WIFI

/**
 * Also true while a network is still connecting, unlike the Wi-Fi check.
 */
fun Context.isOnline(): Boolean =
        getNetworkInfo() != null && getNetworkInfo()?.isConnectedOrConnecting == true
