/*
 * Forwards each subsite's avatar URL to a downstream String collector, or null when the subsite is
 * null.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.db.entities.DBSubsite

class SpecialAvatarCollector(private val collector: FlowCollector<String?>) : FlowCollector<DBSubsite?> {
    override suspend fun emit(value: DBSubsite?) {
        val avatarUrl = value?.avatarUrl
        collector.emit(avatarUrl)
    }
}
