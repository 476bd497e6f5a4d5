/*
 * Lists the statuses that PaymentAuthData.parseStatusCode can return, including the UNKNOWN
 * fallback.
 */
package ru.galnelio.libs_velrovio.network.models

import androidx.annotation.Keep

@Keep
enum class PaymentAuthStatusCode {
	NEED3DS, SUCCESS, UNKNOWN;

	companion object
}
