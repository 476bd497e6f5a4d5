/*
 * Emits true for each list holding fewer than MIN_BLOCKS_COUNT countable blocks, else false.
 */
package ru.galnelio.feature_editor_ui.mvvm

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.feature_editor_ui.post.block.CommonBlock

fun Flow<List<CommonBlock>>.oneIsLeft() = this.map { it.count { block -> block.isCountable() } < MIN_BLOCKS_COUNT }
