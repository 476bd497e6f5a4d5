package ru.galnelio.osnova.usecase.draft

import javax.inject.Inject

import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.mapper.EntryV2ToEntryPojoMiniMapper
import ru.galnelio.osnova.paging.model.PagingInfo
import ru.galnelio.osnova.sdk.API

/**
 * Loads a page of the user's drafts; the sorting value is null after the last page.
 */
class GetDraftsUseCase @Inject constructor(
    private val api: API,
    private val mapper: EntryV2ToEntryPojoMiniMapper
) {
    suspend fun getDrafts(offset: Int, limit: Int): PagingInfo<EntryPojoMini> {
        val page = requireNotNull(api.methodsV2.getDrafts(offset, limit, false).result)
        return PagingInfo(page.items.map { mapper.convert(it.data) }, page.lastSortingValue)
    }
}
