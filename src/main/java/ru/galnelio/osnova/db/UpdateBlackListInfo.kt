package ru.galnelio.osnova.db

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The open-time task of AppRoomBuilder.BuildCallback: BlacklistInfoDao is none of AppDatabase's DAO
 * getters, so on every open this makes sure its table exists, in the layout Migration11To12 gives it.
 */
class UpdateBlackListInfo(
    private val builder: AppRoomBuilder,
    private val db: SupportSQLiteDatabase
) : Runnable {
    override fun run() {
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlackListInfo` (`data` TEXT, `inAppTagName` TEXT NOT NULL, PRIMARY KEY(`inAppTagName`))")
    }
}
