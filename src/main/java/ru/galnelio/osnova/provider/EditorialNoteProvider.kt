package ru.galnelio.osnova.provider

import androidx.compose.ui.text.AnnotatedString
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ThemeResourcesProvider
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata

class EditorialNoteProvider @Inject constructor(
    private val textParser: TextParser,
    private val themeResourcesProvider: ThemeResourcesProvider
) {
    /**
     * linkUnderline switches link underlining; a null text is parsed as empty.
     */
    fun parseHtml(text: String?, linkUnderline: Boolean): AnnotatedString {
        // Links take the theme's text_active colour.
        val metadata = HtmlLinksMetadata(
            color = R.color.text_active,
            underlined = linkUnderline
        )
        return textParser.parseToAnnotatedString(text.orEmpty(), metadata)
    }
}
