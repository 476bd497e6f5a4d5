package ru.galnelio.osnova.mvvm.model

suspend fun replaceNews(list: MutableList<Any?>?, offset: Int, model: HomeChildEntriesModel) {
    model.entriesRepo.transaction {
        // the first page replaces the stored news
        if (offset == 0) model.entriesRepo.clearEntries("NEWS")
        // A null list saves nothing, so on offset 0 the stored news ends up empty.
        model.entriesRepo.saveEntries(list ?: listOf(), "NEWS")
    }
}
