package ru.galnelio.osnova.ktx

/**
 * How [openLink] opens a link: in an outside app, or in a Custom Tab when one is available.
 */
enum class LinkAction {
    NORMAL,
    CHROME_CUSTOM_TABS
}
