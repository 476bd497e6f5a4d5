/*
 * Pairs a block's "type" string with its "data" object, parsed as a UniversalBoxBlock.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.annotations.SerializedName

data class UniversalBlock(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val universalBoxBlock: UniversalBoxBlock
)
