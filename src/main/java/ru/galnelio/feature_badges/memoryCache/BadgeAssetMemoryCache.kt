package ru.galnelio.feature_badges.memoryCache

import ru.galnelio.feature_badges.model.BadgeModel

/**
 * Кеш моделей значков в памяти.
 */
interface BadgeAssetMemoryCache {
	/**
	 * Возвращает модель значка по пути [badgePath].
	 */
	fun loadBadgeModel(badgePath: String): BadgeModel?
}
