package ru.galnelio.feature_text_parser_api.listener

/**
 * Abstract listener for link actions inside text view.
 */
interface LinkClickResolver
