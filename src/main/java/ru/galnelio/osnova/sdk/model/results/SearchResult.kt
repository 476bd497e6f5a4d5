/*
 * Generic Gson-mapped holder pairing a search query with its result items of any type.
 */
package ru.galnelio.osnova.sdk.model.results

import com.google.gson.annotations.SerializedName

data class SearchResult<T>(
  @SerializedName("items") var items: T? = null,
  @SerializedName("query")  var query: String? = null
)
