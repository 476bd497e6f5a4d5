/*
 * Holds a person block parsed by Gson, with the image read through AttachOrNullDeserializer; any
 * of the three fields may be null.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import ru.galnelio.osnova.sdk.gson.AttachOrNullDeserializer
import ru.galnelio.osnova.sdk.model.Attach

data class PersonBlock(
    @SerializedName("image")
    @JsonAdapter(AttachOrNullDeserializer::class)
    val image: Attach?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?
)
