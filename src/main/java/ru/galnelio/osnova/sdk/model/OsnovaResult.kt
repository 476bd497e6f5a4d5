package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * The v2 answer wrapper: {"message", "result"}. Open, so a result type can be named by subclassing.
 */
open class OsnovaResult<T> {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("result")
    var result: T? = null

    /**
     * A page of items with the cursor of its last item.
     */
    data class OsnovaItems<T, S>(
        @SerializedName("items") val items: List<T> = emptyList(),
        @SerializedName("lastId") val lastId: Long? = null,
        @SerializedName("lastSortingValue") val lastSortingValue: S? = null
    )

    /**
     * One typed item of a mixed list: {"type", "data"}.
     */
    data class OsnovaItem<T>(
        @SerializedName("type") val type: String? = null,
        @SerializedName("data") val data: T? = null
    )

    /**
     * A page of items with a meta object and the cursor of the next page.
     */
    data class OsnovaItemsWithMeta<T, M>(
        @SerializedName("items") val items: List<T> = emptyList(),
        @SerializedName("meta") val meta: M? = null,
        @SerializedName("cursor") val cursor: String? = null
    )
}
