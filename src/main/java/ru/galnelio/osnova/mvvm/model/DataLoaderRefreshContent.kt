/*
 * Replaces the stored search results: clears entries and deletes subsites under every loader tag,
 * then inserts the given subsites and contents; null subsites pass null lists.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.sdk.model.SearchV2Result

suspend fun SearchModel.DataLoader.refreshContent(result: SearchV2Result.SearchResultContent) {
    entriesRepo.clearEntries(tags.contents)
    listOf(tags.users, tags.companies, tags.sections).forEach { subsitesRepo.deleteSubsites(it) }
    result.subsites.apply {
        subsitesRepo.addSubsites(this?.users, tags.users)
        subsitesRepo.addSubsites(this?.sections, tags.sections)
        subsitesRepo.addSubsites(this?.companies, tags.companies)
    }
    entriesRepo.insertAllV2(result.contents, tags.contents)
}
