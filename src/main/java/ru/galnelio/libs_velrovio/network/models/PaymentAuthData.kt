/*
 * Holds payment authorization fields read by Gson and maps the raw statusCode string to
 * PaymentAuthStatusCode.
 */
package ru.galnelio.libs_velrovio.network.models

import com.google.gson.annotations.SerializedName

data class PaymentAuthData(
		@SerializedName("acsUrl")
		var acsUrl: String?,
		@SerializedName("md")
		var md: String?,
		@SerializedName("paReq")
		var paReq: String?,
		@SerializedName("statusCode")
		var statusCode: String?,
		@SerializedName("externalId")
		var externalId: String?
) {
	/**
	 * Matches enum names without regard to case, so "need3ds" gives NEED3DS, and a null or
	 * unrecognized code gives UNKNOWN.
	 */
	fun parseStatusCode(): PaymentAuthStatusCode {
		return PaymentAuthStatusCode.values().firstOrNull { it.name.equals(statusCode, true) }
				?: PaymentAuthStatusCode.UNKNOWN
	}
}
