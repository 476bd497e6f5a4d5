/*
 * Builds navigation arguments holding a subsite id from a Bundle, requiring the "subsiteId" key.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.os.Bundle
import androidx.navigation.NavArgs

data class EvlaVanInfoFragmentArgs(
	val subsiteId: Int
) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): EvlaVanInfoFragmentArgs {
			bundle.classLoader = EvlaVanInfoFragmentArgs::class.java.classLoader
			// The key must be present because there is no default, so a missing key throws
			// IllegalArgumentException rather than reading the Bundle's zero fallback.
			return if (bundle.containsKey("subsiteId")) {
				val subsiteId = bundle.getInt("subsiteId")
				EvlaVanInfoFragmentArgs(subsiteId)
			} else {
				throw IllegalArgumentException("Required argument \"subsiteId\" is missing and does not have an android:defaultValue")
			}
		}
	}
}
