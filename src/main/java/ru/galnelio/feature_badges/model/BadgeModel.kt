package ru.galnelio.feature_badges.model

/**
 * A profile badge; the images are Leonardo uuids, the animated one optional.
 */
data class BadgeModel(
    val id: String,
    val type: Type,
    val staticUuid: String,
    val animatedUuid: String?,
) {
    /** Stored lowercased; read back with valueOf(type.uppercase()). */
    enum class Type { PLUS, PRO, YEAR, ETERNITY }
}
