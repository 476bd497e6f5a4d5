/*
 * Turns a network Rating response into rating rows and subsite rows stored under one tab branch
 * name, and exposes observers over the stored ratings. insertAll and replaceRatings flatten tabs,
 * then categories, then items into DBRating rows, each carrying its category and tab fields plus
 * the branch name. They map the response's subsite list to DBSubsite rows through createSubsite.
 * Ratings are written before subsites. For a given subsite id, a rating row and its subsite row
 * get the same joinSubsiteId string. clearAll and replaceRatings remove both tables' rows for the
 * branch.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.RatingDao
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.db.entities.DBRating
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.sdk.model.Rating
import ru.galnelio.osnova.sdk.model.SubsiteV2

class RatingsRepo @Inject constructor(
        database: AppDatabase,
        private val ratingDao: RatingDao,
        private val subsiteDao: SubsiteDao
) : Repo<RatingDao>(database) {

    /**
     * The position is the subsite's index in the response list. Every subsite saved here gets type
     * 2 and inAppSaveForever set to true.
     */
    private fun createSubsite(v2: SubsiteV2, position: Int, tagBranchName: String): DBSubsite = DBSubsite.fromSubsiteV2(v2).apply {
        // The unique tag mixes in the branch, so the same subsite saved under two branches gets
        // two different tags.
        inAppUniqueTag = joinSubsiteId(v2.id, tagBranchName)
        inAppTagName = tagBranchName
        inAppPosition = position
        type = 2
        inAppSaveForever = true
    }

    /**
     * Concatenates with no separator: id 15 and branch "week" give "15week". A null id is rendered
     * by the string template as "null", giving "nullweek".
     */
    private fun joinSubsiteId(subsiteId: Int?, tagBranchName: String): String {
        return "$subsiteId$tagBranchName"
    }

    /**
     * Removes the branch's rows from both the ratings table and the subsites table.
     */
    suspend fun clearAll(tabBranchName: String) {
        ratingDao.deleteByTagName(tabBranchName)
        subsiteDao.deleteSubsites(tabBranchName)
    }

    fun getRatingsByTagAndTab(tag: String, tabTag: String)
            = ratingDao.observeByTagAndType(tag, tabTag)

    fun observeRatings(tag: String)
            = ratingDao.observeFlowByTagName(tag)

    fun getRatingsLiveData(tag: String)
            = ratingDao.observeByTagName(tag)

    /**
     * Nothing is deleted first, so rows already stored for the branch stay. A null response, or
     * null tabs or subsites, leads to empty lists being passed to the inserts.
     */
    suspend fun insertAll(ratings: Rating?, tabBranchName: String) {
        val dbRatings = arrayListOf<DBRating>()
        val dbSubsites = arrayListOf<DBSubsite>()
        ratings?.tabs?.forEach { tab ->
            tab.categories.forEach { category ->
                category.items.forEach { item ->
                    val newRating = DBRating(
                            item.subsiteId,
                            item.position,
                            item.state,
                            item.rating,
                            category.categoryName,
                            category.categoryId,
                            tab.name,
                            tab.tag,
                            tabBranchName,
                            joinSubsiteId(item.subsiteId, tabBranchName)
                    )
                    dbRatings.add(newRating)
                }
            }
        }
        // The index starts at 0, so the first subsite is stored with position 0.
        ratings?.subsites?.forEachIndexed { index, item ->
            val dbSubsite = createSubsite(item, index, tabBranchName)
            dbSubsites.add(dbSubsite)
        }
        ratingDao.insertAll(dbRatings)
        subsiteDao.insertAll(dbSubsites)
    }

    /**
     * Deletion runs before the inserts, so afterwards the branch holds only rows from this
     * response. Apart from that, the conversion matches insertAll, but here the response is
     * non-null.
     */
    suspend fun replaceRatings(ratings: Rating, tabBranchName: String) {
        ratingDao.deleteByTagName(tabBranchName)
        subsiteDao.deleteSubsites(tabBranchName)

        val dbRatings = arrayListOf<DBRating>()
        val dbSubsites = arrayListOf<DBSubsite>()
        ratings.tabs.forEach { tab ->
            tab.categories.forEach { category ->
                category.items.forEach { item ->
                    val newRating = DBRating(
                            item.subsiteId,
                            item.position,
                            item.state,
                            item.rating,
                            category.categoryName,
                            category.categoryId,
                            tab.name,
                            tab.tag,
                            tabBranchName,
                            joinSubsiteId(item.subsiteId, tabBranchName)
                    )
                    dbRatings.add(newRating)
                }
            }
        }
        ratings.subsites.forEachIndexed { index, item ->
            val dbSubsite = createSubsite(item, index, tabBranchName)
            dbSubsites.add(dbSubsite)
        }
        ratingDao.insertAll(dbRatings)
        subsiteDao.insertAll(dbSubsites)
    }
}
