/*
 * Exposes a nullable-subsite state flow as an avatar-URL flow by wrapping the downstream collector
 * in SpecialAvatarCollector.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import ru.galnelio.osnova.db.entities.DBSubsite

class SpecialAvatarFlow(private val flow: MutableStateFlow<DBSubsite?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Never completes normally, since StateFlow collection only ends on cancellation.
        flow.collect(SpecialAvatarCollector(collector))
    }
}
