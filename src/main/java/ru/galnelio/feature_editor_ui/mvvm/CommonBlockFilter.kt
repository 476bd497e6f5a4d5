/*
 * Narrows each emitted list to its CommonBlock elements, in order, dropping all other items.
 */
package ru.galnelio.feature_editor_ui.mvvm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.feature_editor_ui.post.block.CommonBlock

fun Flow<List<*>>.filterCommonBlocks() = this.map { list ->
    list.filterIsInstance<CommonBlock>()
}
