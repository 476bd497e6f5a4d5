/*
 * Holds one bookmark's type, date and either a parsed entry or a parsed comment, with Type mapping
 * raw type strings to cases.
 */
package ru.galnelio.osnova.sdk.model

import com.google.gson.annotations.SerializedName

data class BookmarkItemResponse(
    @SerializedName("type")
    var type: String = "",
    @SerializedName("date")
    var date: Long = 0,
    var entryV2: EntryV2? = null,
    var comment: Comment? = null,
) {
    enum class Type(val typeName: String) {
        ENTRY(typeName = "entry"),
        COMMENT(typeName = "comment");

        companion object {
            /**
             * The lookup is case-sensitive and gives null for unknown names.
             */
            private val map = Type.values().associateBy(Type::typeName)
            fun byName(type: String): Type? {
                return map[type]
            }
        }
    }
}
