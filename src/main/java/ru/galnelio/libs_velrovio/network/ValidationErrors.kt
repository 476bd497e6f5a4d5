/*
 * Moshi-parsed validation errors: the PhoneNumber messages, or null when that field is absent.
 */
package ru.galnelio.libs_velrovio.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ValidationErrors(
    @Json(name = "PhoneNumber") val phoneNumber: List<String>? = null
)
