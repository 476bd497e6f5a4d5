/*
 * Describes an editor button block: its text plus one of two Data variants, either a plain link
 * with its colors or a universal box entry.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID
import ru.galnelio.core_model.andropov.AndropovModel

data class ButtonBlock(
    val data: Data,
    val text: String,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock() {
    sealed interface Data {
        data class Text(val url: String, val textColor: String, val backgroundColor: String) : Data
        /**
         * Only service and url are required here; the other fields may be null.
         */
        data class AndropovUniversalBox(
            val service: AndropovModel.Data.UniversalBox.Service,
            val id: String?,
            val url: String,
            val src: String?,
            val type: String?,
            val dataEncoded: String?
        ) : Data
    }
}
