package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.sdk.model.BlackListInfo

data class DBBlackListInfo(
    val data: String? = null,
    var inAppTagName: String = "") {

    // Parses the stored JSON back into a BlackListInfo, with the Gson the database was created with
    fun loadBlackListInfo(): BlackListInfo? {
        return AppDatabase.gson.fromJson(data, BlackListInfo::class.java)
    }

    companion object {
        /**
         * Only data is filled here; inAppTagName keeps its empty default, so callers must set it
         * afterwards.
         */
        fun fromBlackListInfo(it: BlackListInfo): DBBlackListInfo {
            return DBBlackListInfo(data = AppDatabase.gson.toJson(it))
        }
    }
}
