package ru.galnelio.feature_text_parser_api.listener

import ru.galnelio.feature_text_parser_api.model.Hyperlink

/**
 * Abstract listener for link actions inside text view.
 */
interface LinkClickResolver {
    fun openLink(hyperlink: Hyperlink)
}
