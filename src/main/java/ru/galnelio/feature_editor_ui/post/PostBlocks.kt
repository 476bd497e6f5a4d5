package ru.galnelio.feature_editor_ui.post

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.galnelio.feature_editor.block.FocusBlockState
import ru.galnelio.feature_editor_ui.post.block.PostBlock

/**
 * The blocks of the edited post in order, with the focused one.
 */
class PostBlocks {

    val mutableList = MutableStateFlow<List<PostBlock>>(emptyList())
    val list: StateFlow<List<PostBlock>> = mutableList.asStateFlow()

    private val mutableFocus = MutableStateFlow<FocusBlockState?>(null)
    val focus: StateFlow<FocusBlockState?> = mutableFocus.asStateFlow()

    fun getById(id: String): PostBlock? = mutableList.value.find { it.id == id }

    /**
     * Null when no block has this id.
     */
    fun indexOf(id: String): Int? = mutableList.value.indexOfFirst { it.id == id }.takeIf { it >= 0 }

    fun size(): Int = mutableList.value.size

    fun replace(id: String, block: PostBlock) {
        mutableList.update { list -> list.map { if (it.id == id) block else it } }
    }

    /**
     * An index past the end appends the block.
     */
    fun addAt(block: PostBlock, index: Int) {
        mutableList.update { list -> list.toMutableList().apply { add(index.coerceIn(0, size), block) } }
    }

    fun focus(state: FocusBlockState?) {
        mutableFocus.value = state
    }
}
