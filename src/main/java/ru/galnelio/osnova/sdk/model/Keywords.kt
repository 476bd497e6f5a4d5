/*
 * Gson-mapped wrapper holding the keywords JSON array as strings.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class Keywords(
    @SerializedName("keywords") val keywords: List<String>
)
