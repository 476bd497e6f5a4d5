/*
 * Delegates to the model's auth object to approve adult content.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class ApproveAdultAction(private val model: EntryModel) {

    suspend fun execute() = model.auth.approveAdultContent()

}
