/*
 * Gson-mapped object whose text field is declared non-null.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Keyword(
    @SerializedName("text") val text: String
)
