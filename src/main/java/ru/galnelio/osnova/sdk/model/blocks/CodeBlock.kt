/*
 * Holds a code snippet's text and the name of its language.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class CodeBlock(
    @SerializedName("text")
    val text: String = "",

    @SerializedName("lang")
    val lang: String = ""
)
