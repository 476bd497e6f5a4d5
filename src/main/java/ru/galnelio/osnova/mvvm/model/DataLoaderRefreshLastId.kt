/*
 * Sets the last id synchronously, so callers must be on the main thread.
 */
package ru.galnelio.osnova.mvvm.model

fun SearchModel.DataLoader.refreshLastId(lastId: Int?) {
    lastIdLiveData.value = lastId
}
