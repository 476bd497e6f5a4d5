/*
 * Top-level shortcuts to the client and preferences set up by TipsManager.
 */
package ru.galnelio.libs_velrovio

import ru.galnelio.libs_velrovio.helpers.SharedPrefs
import ru.galnelio.libs_velrovio.network.NetworkClient

/**
 * The value is read on first access and then cached, so later TipsManager instances are not seen.
 * Reading before any instance exists throws, and the read is retried on the next access.
 */
private val networkClientDelegate: Lazy<NetworkClient> = lazy { TipsManager.networkClient }

private val sharedPrefsDelegate: Lazy<SharedPrefs> = lazy { TipsManager.sharedPrefs }

internal val networkClient: NetworkClient
    get() = networkClientDelegate.value

val sharedPrefs: SharedPrefs
    get() = sharedPrefsDelegate.value
