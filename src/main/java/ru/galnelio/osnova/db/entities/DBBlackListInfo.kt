package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.BlackListInfo

data class DBBlackListInfo(
    val data: String? = null,
    var inAppTagName: String = "") {

    // Parses the stored JSON back into a BlackListInfo
    fun loadBlackListInfo(): BlackListInfo? {
        return API.getInstance().getGson().k<BlackListInfo>(data, BlackListInfo::class.java)
    }

    companion object {
        /**
         * Only data is filled here; inAppTagName keeps its empty default, so callers must set it
         * afterwards.
         */
        fun fromBlackListInfo(it: BlackListInfo): DBBlackListInfo {
            return DBBlackListInfo(data = API.getInstance().getGson().t(it))
        }
    }
}
