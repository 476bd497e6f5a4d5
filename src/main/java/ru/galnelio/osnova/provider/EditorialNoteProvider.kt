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
     * linkUnderline switches link underlining; a null text goes to the parser unchanged.
     */
    fun parseHtml(text: String?, linkUnderline: Boolean): AnnotatedString {
        // Link colour is read from the theme's text_active resource on every call.
        val metadata = HtmlLinksMetadata(
            linkColor = themeResourcesProvider.getColor(R.color.text_active),
            textOrientation = 24,
            linkDrawUnderline = linkUnderline
        )
        return textParser.parseToAnnotatedString(text, metadata)
    }
}
