/*
 * Wraps SinglesDao. Promos are observed by content id and stored from a Booster. Consolidation
 * item positions are converted to their entity and saved under a tag.
 */
package ru.galnelio.osnova.storage

import javax.inject.Inject
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.dao.SinglesDao
import ru.galnelio.osnova.db.entities.DBConsolidationItemPositions
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.sdk.model.Booster

class SinglesRepo @Inject constructor(
    database: AppDatabase,
    private val dao: SinglesDao
): Repo<SinglesDao>(database) {
    fun observePromos(contentId: Long)
        = dao.observePromos(contentId)

    /**
     * The tag overrides any inAppTagName set by fromConsolidationItemPositions. Callers that pass nothing share
     * the "default" tag.
     */
    suspend fun saveItemPositions(
        it: ConsolidationItemPositions,
        tag: String = "default"
    ) {
        val dbPositions = DBConsolidationItemPositions.fromConsolidationItemPositions(it).apply {
            inAppTagName = tag
        }
        dao.saveItemPositions(dbPositions)
    }

    suspend fun insertPromo(booster: Booster?) {
        // A null booster writes nothing, and no existing promo is removed.
        booster?.let { dao.insertPromo(DBViewsPromo.fromBooster(booster)) }
    }
}
