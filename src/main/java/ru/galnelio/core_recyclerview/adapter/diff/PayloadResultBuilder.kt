/*
 * Collects payload results in insertion order; results is a live, read-only view of that list.
 */
package ru.galnelio.core_recyclerview.adapter.diff

class PayloadResultBuilder {

    private val _results: MutableList<PayloadResult> = mutableListOf()
    val results: List<PayloadResult> get() = _results

    fun addResult(value: PayloadResult) {
        _results += value
    }

}
