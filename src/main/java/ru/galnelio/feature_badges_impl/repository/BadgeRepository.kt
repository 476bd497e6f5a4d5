/*
 * Contract for badge data: a refresh that reports failure through Result, a stream of the full
 * list, and lookups by type or by id.
 */
package ru.galnelio.feature_badges_impl.repository

import kotlinx.coroutines.flow.Flow
import ru.galnelio.feature_badges.model.BadgeModel

interface BadgeRepository {
    suspend fun updateBadges(): Result<Unit>

    fun getBadgesStream(): Flow<List<BadgeModel>>

    suspend fun getBadges(type: BadgeModel.Type): List<BadgeModel>

    suspend fun getBadge(badgeId: String): BadgeModel?
}
