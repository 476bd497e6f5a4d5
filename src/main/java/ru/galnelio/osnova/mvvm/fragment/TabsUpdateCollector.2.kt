/*
 * Asks the model to update tabs on every emitted Int; the value itself is ignored.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector

class TabsUpdateCollector(private val fragment: MainFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.mainModel.updateTabs()
    }
}
