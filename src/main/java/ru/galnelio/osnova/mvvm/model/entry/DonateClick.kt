/*
 * Signals the UI to show the donate dialog by emitting Unit.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.donateClick() = showDonateDialog.emit(Unit)
