/*
 * Carries one optional publicId string parsed from JSON.
 */
package ru.galnelio.libs_velrovio.network.models

import com.google.gson.annotations.SerializedName

class PublicIdData(
    @SerializedName("publicId")
    val publicId: String?
)
