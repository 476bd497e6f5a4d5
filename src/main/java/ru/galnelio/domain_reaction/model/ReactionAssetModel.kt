package ru.galnelio.domain_reaction.model

/**
 * A reaction's images (Leonardo uuids, the animated one optional), its place in the picker and who
 * may set it.
 */
data class ReactionAssetModel(
    val id: Int,
    val availability: Availability,
    val staticUrl: String,
    val animatedUrl: String?,
    val order: Int,
) {
    /** Stored lowercased; read back with valueOf(type.uppercase()). */
    enum class Availability { ALL, AUTHORIZED }
}
