/*
 * Declares access to stored vacancies by tag name in the same shape as EventDao: a page as
 * LiveData or a suspending list, a PagingSource, a Flow of all, a count, and suspending insert and
 * delete.
 */
package ru.galnelio.osnova.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.entities.DBVacancy;

public interface VacancyDao {
    LiveData<List<DBVacancy>> observePageByTagName(String tagName, int page);

    Object getPageByTagName(String tagName, int page, Continuation<? super List<DBVacancy>> $completion);

    /**
     * Returns the count directly on the calling thread, unlike the suspending reads.
     */
    int countByTagName(String tagName);

    PagingSource<Integer, DBVacancy> pagingByTagName(String tagName);

    Flow<List<DBVacancy>> observeByTagName(String tagName);

    Object getByTagName(String tagName, Continuation<? super List<DBVacancy>> $completion);

    Object insertAll(List<DBVacancy> res, Continuation<? super Unit> $completion);

    Object deleteByTagName(String inAppTagName, Continuation<? super Unit> $completion);
}
