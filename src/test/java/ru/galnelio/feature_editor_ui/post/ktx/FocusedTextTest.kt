package ru.galnelio.feature_editor_ui.post.ktx

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.galnelio.feature_editor_ui.post.PostEditor
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.focusState.ListFocusBlockState

/** The editor's tools read the focused text: a list focused with no items, or a list since removed, has none. */
class FocusedTextTest {
    @Test
    fun aListFocusWithNoItemOrNoBlockGivesNoText() {
        val editor = PostEditor()
        val empty = ListBlock(type = ListBlock.Type.UL, items = emptyList())
        val list = ListBlock(type = ListBlock.Type.OL, items = listOf("один", "два"))
        editor.blocks.addAt(empty, 0)
        editor.blocks.addAt(list, 1)

        assertEquals("два", editor.getFocusedText(list.toListFocusState()))
        assertNull(editor.getFocusedText(empty.toListFocusState()))
        editor.removeBlock(list.id)
        assertNull(editor.getFocusedText(ListFocusBlockState(list.id, 0)))
    }
}
