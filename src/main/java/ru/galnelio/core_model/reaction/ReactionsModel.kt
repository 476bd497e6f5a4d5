package ru.galnelio.core_model.reaction

/** A content item's reaction counters. */
data class ReactionsModel(val counters: List<CounterModel>) {
    /** How many set reaction [assetId], and whether the user did. */
    data class CounterModel(
        val assetId: Int,
        val count: Int,
        val isSelected: Boolean,
    )
}
