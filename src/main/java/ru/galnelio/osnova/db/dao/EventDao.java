/*
 * Declares access to stored events by tag name: one page as LiveData or a suspending list, a
 * PagingSource for the Paging library, a Flow of all, a count, and suspending bulk insert and
 * delete.
 */
package ru.galnelio.osnova.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.entities.DBEvent;

public interface EventDao {
    LiveData<List<DBEvent>> observePageByTagName(String tagName, int page);

    Object getPageByTagName(String tagName, int page, Continuation<? super List<DBEvent>> $completion);

    /**
     * Not a suspend function: it returns the count directly on the calling thread.
     */
    int countByTagName(String tagName);

    PagingSource<Integer, DBEvent> pagingByTagName(String tagName);

    Flow<List<DBEvent>> observeByTagName(String tagName);

    Object getByTagName(String tagName, Continuation<? super List<DBEvent>> $completion);

    Object insertAll(List<DBEvent> events, Continuation<? super Unit> $completion);

    Object deleteByTagName(String inAppTagName, Continuation<? super Unit> $completion);
}
