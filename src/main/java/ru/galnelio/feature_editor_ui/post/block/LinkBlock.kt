/*
 * Wraps an AndropovModel link payload as an editor block; data alone has no default and must be
 * passed.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID
import ru.galnelio.core_model.andropov.AndropovModel

data class LinkBlock(
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString(),
    val data: AndropovModel.Data.Link
) : CommonBlock()
