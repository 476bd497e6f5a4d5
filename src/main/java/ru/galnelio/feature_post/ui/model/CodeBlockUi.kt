/*
 * Carries a code snippet as a post block.
 */
package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable

@Immutable
data class CodeBlockUi(
    val code: String
) : BlockUi {
    /**
     * Body property, so it is always false and copy cannot change it.
     */
    val showActionButton: Boolean = false

    override fun hashCode(): Int = code.hashCode() * 31 + showActionButton.hashCode()

    override fun toString(): String = "CodeBlockUi(code=$code, showActionButton=$showActionButton)"
}
