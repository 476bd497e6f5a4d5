/*
 * Describes how a load was started through five flags, plus a random UUID string generated for
 * each instance. Equality and hashing cover all six fields, so two instances built with the same
 * flags still differ.
 */
package ru.galnelio.osnova.loader

import java.util.UUID

class InitData constructor(
    val isFirstLoad: Boolean = false,
    val isReload: Boolean = false,
    val isCached: Boolean = false,
    val isRetry: Boolean = false,
    val isPreload: Boolean = false
) {
    /**
     * A new random UUID is generated for every construction, so no two InitData objects are equal.
     */
    val description: String = UUID.randomUUID().toString()

    // Only instances of exactly this class are equal; the random description makes each instance unique.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InitData
        return isFirstLoad == other.isFirstLoad &&
            isReload == other.isReload &&
            isCached == other.isCached &&
            isRetry == other.isRetry &&
            isPreload == other.isPreload &&
            description == other.description
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme over the same six fields that equals
     * compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = isFirstLoad.hashCode()
        result = 31 * result + isReload.hashCode()
        result = 31 * result + isCached.hashCode()
        result = 31 * result + isRetry.hashCode()
        result = 31 * result + isPreload.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }
}
