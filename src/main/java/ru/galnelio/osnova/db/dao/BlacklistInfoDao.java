/*
 * Declares access to blacklist entries keyed by in-app tag name: lookups return LiveData to
 * observe, while insert and delete take a Continuation, making them Kotlin suspend functions.
 */
package ru.galnelio.osnova.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.galnelio.osnova.db.entities.DBBlackListInfo;

public interface BlacklistInfoDao {
    LiveData<DBBlackListInfo> observeByTagName(String inAppTagName);

    LiveData<List<DBBlackListInfo>> observeListByTagName(String inAppTagName);

    Object insert(DBBlackListInfo res, Continuation<? super Unit> $completion);

    Object deleteByTagName(String inAppTagName, Continuation<? super Unit> $completion);
}
