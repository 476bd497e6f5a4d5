/*
 * Sends a non-null URL to the share menu requests, and emits nothing for a null URL.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun SearchHashtagModel.onButtonClicked(url: String?) {
    val shareUrl = url ?: return

    shareMenuRequests.emit(shareUrl)
}
