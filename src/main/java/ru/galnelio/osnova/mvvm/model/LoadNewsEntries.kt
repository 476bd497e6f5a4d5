/*
 * Reads the entries stored under the "NEWS" key from the model's repository.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun loadNewsEntries(model: HomeChildEntriesModel): MutableList<Any?> {
    return model.entriesRepo.getEntries("NEWS")
}
