package ru.galnelio.feature_editor_ui.mvvm

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_editor_ui.post.block.CommonBlock

/**
 * Does the same filtering as filterCommonBlocks, once for each list before it is forwarded
 * downstream.
 */
private class CommonBlockFilterCollector(private val downstream: FlowCollector<List<CommonBlock>>) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        downstream.emit(value.filterIsInstance<CommonBlock>())
    }
}
