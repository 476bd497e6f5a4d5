/*
 * Maps each block list to a Boolean and forwards it to the wrapped downstream collector.
 */
package ru.galnelio.feature_editor_ui.mvvm

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_editor_ui.post.block.CommonBlock

private class BlockCountCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<List<CommonBlock>> {
    override suspend fun emit(value: List<CommonBlock>) {
        // With MIN_BLOCKS_COUNT at 2, one countable block gives 1 < 2, so true.
        downstream.emit(value.count { block -> block.isCountable() } < MIN_BLOCKS_COUNT)
    }
}
