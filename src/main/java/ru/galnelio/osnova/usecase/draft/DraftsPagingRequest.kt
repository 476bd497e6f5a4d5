package ru.galnelio.osnova.usecase.draft

import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.paging.SortingValuePagingSource

/**
 * The drafts' paging source factory for pagingFlow: a new source for every (re)load.
 */
class DraftsPagingRequest(
    private val getDraftsUseCase: GetDraftsUseCase
) : () -> SortingValuePagingSource<EntryPojoMini> {
    override fun invoke() = SortingValuePagingSource { offset, limit, _ -> getDraftsUseCase.getDrafts(offset, limit) }
}
