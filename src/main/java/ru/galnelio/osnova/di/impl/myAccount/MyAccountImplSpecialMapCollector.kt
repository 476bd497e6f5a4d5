package ru.galnelio.osnova.di.impl.myAccount

import kotlinx.coroutines.flow.FlowCollector

// Re-emits each upstream Int id as a Long
internal class MyAccountImplSpecialMapCollector(
    private val collector: FlowCollector<Long?>
) : FlowCollector<Int?> {
    /**
     * Null passes through as null, and 42 becomes 42L.
     */
    override suspend fun emit(value: Int?) {
        val nullableId = value?.toLong()
        collector.emit(nullableId)
    }
}
