/*
 * Copies code text to the clipboard through ShareHelper and builds the snackbar content shown
 * after the copy. The content is an icon and a text, both placed on the left.
 */
package ru.galnelio.osnova.view.widget.blocks.providers

import android.content.Context
import androidx.core.content.ContextCompat
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarIconElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.util.helper.ShareHelper

class CodeBlockHelper @Inject constructor(
    private val context: Context
) {
    /**
     * The Boolean comes straight from ShareHelper.copyPlainText, so its meaning is the one that
     * helper gives.
     */
    fun shareCode(code: String): Boolean {
        return ShareHelper.copyPlainText(context, code)
    }

    /**
     * Each call builds new elements from the injected context, so colour and size follow that
     * context's resources.
     */
    fun createCopiedSnackbarElements(): List<SnackbarElement<*>> {
        val position = SnackbarElement.Position.LEFT
        val icon = SnackbarIconElement(
            SnackbarIconElement.Data.ResourceIcon(
                R.drawable.osnova_theme_ic_copy2,
                ContextCompat.getColor(context, R.color.text_white_day),
                position,
                20.dpToPxInt(context)
            )
        )
        val text = SnackbarTextElement(
            SnackbarTextElement.Data(
                text = Text.Resource(R.string.block_code_text_copied),
                position = position
            )
        )

        // The list order is icon then text, which is the order the two left-aligned elements are
        // given in.
        return listOf(icon, text)
    }
}
