/*
 * Holds a quiz block parsed by Gson, keeping items as raw JSON and exposing it through items2 as a
 * keyed map of Item values. items2 rebuilds the map on every read, so a change to the var items
 * shows up on the next read.
 */
package ru.galnelio.osnova.sdk.model.blocks

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class QuizBlock(
    @SerializedName("hash")
    val hash: String?,

    @SerializedName("tmp_hash")
    val tmpHash: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("items")
    var items: JsonElement?,

    @SerializedName("is_public")
    val isPublic: Boolean,

    @SerializedName("date_created")
    val dateCreated: Long,

    @SerializedName("randomVotedUsers")
    val randomVotedUsers: JsonElement?,

    @SerializedName("winner")
    val winner: String?,

    @SerializedName("userVoted")
    val userVoted: String?
) {
    /**
     * Holds the statistics for one answer. Any field missing from the JSON becomes 0, false or an
     * empty text.
     */
    data class Item(
        var text: String,
        var count: Int,
        var total: Int,
        var percentage: Int,
        var isWinner: Boolean
    )

    // Items are either plain strings or objects carrying vote statistics
    val items2: HashMap<String, Item>
        get() = run {
            /**
             * A LinkedHashMap keeps the answers in the order the JSON object lists them.
             */
            val itemsMap = linkedMapOf<String, Item>()
            val i = items

            /**
             * Only a JSON object produces entries. Null or any other JSON type returns an empty
             * map.
             */
            if (i != null && i is JsonObject) {
                i.asJsonObject?.asJsonObject?.entrySet()?.forEach { (k, value) ->
                    var str = ""
                    var votedCount = 0
                    var total = 0
                    var percentage = 0
                    var isCorrect = false

                    // Example: {"a":"Yes","b":{"text":"No","count":3,"total":10,"percentage":30}}
                    // maps a to Item("Yes",0,0,0,false) and b to Item("No",3,10,30,false).
                    when (value) {
                        is JsonObject -> {
                            votedCount = value.asJsonObject.get("count")?.asInt ?: 0
                            total = value.asJsonObject.get("total")?.asInt ?: 0
                            percentage = value.asJsonObject.get("percentage")?.asInt ?: 0
                            isCorrect = value.asJsonObject.get("isWinner")?.asBoolean ?: false
                            str = value.asJsonObject.get("text")?.asString ?: ""
                        }
                        else -> {
                            str = value.asString
                        }
                    }

                    itemsMap[k] = Item(str, votedCount, total, percentage, isCorrect)
                }
            }

            itemsMap
        }
}
