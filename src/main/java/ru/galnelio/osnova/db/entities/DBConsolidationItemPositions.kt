/*
 * Holds a ConsolidationItemPositions serialised to JSON with AppDatabase.gson in the data string.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.db.AppDatabase

data class DBConsolidationItemPositions(
    val id: Int = 0,
    val data: String? = null,
    var inAppTagName: String? = null
) {
    companion object {
        fun fromConsolidationItemPositions(it: ConsolidationItemPositions): DBConsolidationItemPositions {
            // id stays 0 and inAppTagName stays null here; inAppTagName is var, so it can be set
            // later.
            return DBConsolidationItemPositions(data = AppDatabase.gson.toJson(it))
        }
    }
}
