/*
 * Extends MainModel with a suspending call that asks messenger to update its count.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.updateMessengerCount() {
    messenger.updateCount()
}
