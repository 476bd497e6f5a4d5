/*
 * Holds an error body sent back by the server. Moshi builds it through the generated adapter,
 * which keeps these defaults for keys that are missing.
 */
package ru.galnelio.libs_velrovio.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BasicError {
    var succeed: kotlin.Boolean = false
    var errors: List<kotlin.String>? = emptyList()
    var validationErrors: ValidationErrors? = null
    var code: kotlin.Int = 0
}
