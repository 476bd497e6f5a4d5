/*
 * Pushes the visible flag into tabsUpdateTrigger through its suspending emit call.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun MainModel.updateTabs(visible: Boolean) {
    tabsUpdateTrigger.emit(visible)
}
