package ru.galnelio.domain_locate

import ru.galnelio.core_model.locate.LocateModel

/**
 * Resolves what a link points to.
 */
interface LocateRepository {
    suspend fun getLocate(id: String): Result<LocateModel?>
}
