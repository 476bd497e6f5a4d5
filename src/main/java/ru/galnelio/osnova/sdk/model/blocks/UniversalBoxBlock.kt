/*
 * Gson target for the "data" object: a "service" string plus its "box_data", parsed as
 * AttachData.BoxData.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.model.AttachData

data class UniversalBoxBlock(
    @SerializedName("service")
    val service: String,
    @SerializedName("box_data")
    val boxData: AttachData.BoxData
)
