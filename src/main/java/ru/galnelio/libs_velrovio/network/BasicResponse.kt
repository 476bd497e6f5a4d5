/*
 * Holds the shell of a server response for Gson: a success flag, error messages, a numeric code
 * and the data. The errors getter never returns null, even if the JSON holds null.
 */
package ru.galnelio.libs_velrovio.network

import com.google.gson.annotations.SerializedName

// Instance class for response from velrovio API
class BasicResponse<T> {

    @SerializedName("succeed")
    var succeed: Boolean = true

    @SerializedName("errors")
    var errors: List<String>? = emptyList()
        get() = field ?: emptyList()

    @SerializedName("code")
    var code = 0

    @SerializedName("data")
    var data: T? = null
        /**
         * Code outside this class cannot set data. Gson fills it in while parsing.
         */
        private set

    companion object
}
