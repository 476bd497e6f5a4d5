/*
 * Holds the status and token read by Gson, and AuthVerifyStatus lists the two status values.
 */
package ru.galnelio.libs_velrovio.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

data class AuthVerifyData(
		@SerializedName("status")
		var status: String?,
		@SerializedName("token")
		var token: String?
) {

	@Keep
	enum class AuthVerifyStatus {
		SUCCESS, FAILURE;

		companion object
	}

}
