package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each unread messenger count where TabsUpdateCollector reads the messenger badge, then
 * redraws the tabs.
 */
internal class MessengerCounterCollector(private val fragment: MainFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.preferenceStorage.setRetryCount(value)
        fragment.mainModel.updateTabs(false)
    }
}
