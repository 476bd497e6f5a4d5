package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.model.SearchV2Result

/**
 * Replaces rather than appends: clears entries and all three subsite types first.
 */
suspend fun SearchModel.DataLoader.refreshContent(result: SearchV2Result.SearchResultContent) {
    entriesRepo.clearByTag(tags.contents)
    subsitesRepo.clearSubsitesByTypes(listOf(tags.users, tags.companies, tags.sections))
    result.subsites.apply {
        subsitesRepo.saveSubsites(this?.users, tags.users)
        subsitesRepo.saveSubsites(this?.sections, tags.sections)
        subsitesRepo.saveSubsites(this?.companies, tags.companies)
    }
    entriesRepo.insertEntries(result.contents, tags.contents)
}
