package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only true values to the downstream collector and drops every false value.
 */
internal class PlusStateCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when (value) {
            true -> downstream.emit(value)
            false -> {}
        }
    }
}
