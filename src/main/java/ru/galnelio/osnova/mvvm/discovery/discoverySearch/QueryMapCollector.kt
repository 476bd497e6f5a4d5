/*
 * Trims each incoming value before passing it on; values must be strings.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the query with trim
 */
internal class QueryMapCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // For example, "  cats " becomes "cats"; a null or non-String value makes the cast throw
        // and ends collection.
        collector.emit((value as String).trim())
    }
}
