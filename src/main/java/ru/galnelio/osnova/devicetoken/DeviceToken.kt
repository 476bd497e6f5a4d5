/*
 * Reads, writes and removes the device token under one shared-preferences key. Each call is
 * synchronized on this object and logged under the DEVICETOKEN tag.
 */
package ru.galnelio.osnova.devicetoken

import ru.galnelio.osnova.preferences.enums.SharedPreferencesSdkEnum
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

import timber.log.Timber

object DeviceToken
{
	@Synchronized
	fun get(): String {
		val deviceToken = SharedPreferencesHelper.getInstance().getStringPref(SharedPreferencesSdkEnum.DEVICE_TOKEN)
		deviceToken?.let { Timber.tag("DEVICETOKEN").d("get: $deviceToken") }
		// When no token is stored, toString on null gives the literal string "null", not Kotlin
		// null.
		return deviceToken.toString()
	}

	@Synchronized
	fun clear(): Boolean
	{
		SharedPreferencesHelper
			.getInstance()
			.removePref(SharedPreferencesSdkEnum.DEVICE_TOKEN)
		// Returns true whatever the removal does, and so does set.
		return true
	}

	@Synchronized
	fun set(deviceToken: String): Boolean
	{
		SharedPreferencesHelper.getInstance().putStringPref(SharedPreferencesSdkEnum.DEVICE_TOKEN, deviceToken)
		Timber.tag("DEVICETOKEN").d("set: $deviceToken")
		return true
	}
}
