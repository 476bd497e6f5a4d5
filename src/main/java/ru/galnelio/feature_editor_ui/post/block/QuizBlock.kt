/*
 * Titled quiz with ordered options, each option carrying its own id.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class QuizBlock(
    override val id: String = UUID.randomUUID().toString(),
    val hash: String = id,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    val title: String,
    val options: List<Option>
) : CommonBlock() {

    data class Option(
        val id: String,
        val text: String
    )
}
