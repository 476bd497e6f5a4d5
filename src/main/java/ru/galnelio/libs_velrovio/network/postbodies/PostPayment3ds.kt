/*
 * Gson body carrying the required md and paRes strings.
 */
package ru.galnelio.libs_velrovio.network.postbodies

import com.google.gson.annotations.SerializedName

data class PostPayment3ds(
    @SerializedName("md")
    val md: String,
    @SerializedName("paRes")
    val paRes: String,
)
