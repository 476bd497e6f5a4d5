/*
 * Adapts a downstream Boolean collector to take subsite values, forwarding only each subsite's
 * plus flag.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.osnova.db.entities.DBSubsite

class ObservePlusStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<DBSubsite?> {
    override suspend fun emit(value: DBSubsite?) {
        // A null subsite and a null isPlus both reach booleanOrFalse as null.
        val isPlus = value?.isPlus.booleanOrFalse()
        collector.emit(isPlus)
    }
}
