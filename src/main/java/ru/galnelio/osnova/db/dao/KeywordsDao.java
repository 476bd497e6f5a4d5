/*
 * Declares access to keywords grouped by in-app tag name: suspending inserts, reads of whole
 * entries or of texts alone, a Flow to observe, and deletes by tag or by text within a tag.
 */
package ru.galnelio.osnova.db.dao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.entities.DBKeyword;

public interface KeywordsDao {
    Object insert(DBKeyword dbKeyword, Continuation<? super Unit> $completion);

    Object insertAll(List<DBKeyword> res, Continuation<? super Unit> $completion);

    Object getTextsByTagName(String inAppTagName, Continuation<? super List<String>> $completion);

    Object getByTagName(String inAppTagName, Continuation<? super List<DBKeyword>> $completion);

    Flow<List<DBKeyword>> observeByTagName(String inAppTagName);

    Object deleteByTagName(String inAppTagName, Continuation<? super Unit> $completion);

    Object deleteByTextAndTagName(String text, String inAppTagName, Continuation<? super Unit> $completion);
}
