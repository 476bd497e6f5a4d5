/*
 * Declares access to ratings by tag name: reads return RatingPOJO through LiveData or Flow,
 * optionally filtered by rating type, while writes take DBRating entities and suspend.
 */
package ru.galnelio.osnova.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import ru.galnelio.osnova.db.entities.DBRating;
import ru.galnelio.osnova.db.pojo.RatingPOJO;

public interface RatingDao {
    LiveData<List<RatingPOJO>> observeByTagName(String tagName);

    Flow<List<RatingPOJO>> observeFlowByTagName(String tagName);

    LiveData<List<RatingPOJO>> observeByTagAndType(String tagName, String ratingType);

    Object insertAll(List<DBRating> res, Continuation<? super Unit> $completion);

    Object deleteByTagName(String inAppTagName, Continuation<? super Unit> $completion);
}
