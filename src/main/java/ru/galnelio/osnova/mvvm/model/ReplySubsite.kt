/*
 * Only forwards the subsite id on subsiteReplyRequests, with no lookup or navigation.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun SearchHashtagModel.replySubsite(subsiteId: Int) {
    subsiteReplyRequests.emit(subsiteId)
}
