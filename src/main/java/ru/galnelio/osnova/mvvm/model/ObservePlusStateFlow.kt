/*
 * Exposes a nullable-subsite state flow as a Boolean flow by wrapping each collector in
 * ObservePlusStateCollector on collect.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import ru.galnelio.osnova.db.entities.DBSubsite

class ObservePlusStateFlow(private val flow: MutableStateFlow<DBSubsite?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a StateFlow never completes normally, so this suspends until cancelled.
        flow.collect(ObservePlusStateCollector(collector))
    }
}
