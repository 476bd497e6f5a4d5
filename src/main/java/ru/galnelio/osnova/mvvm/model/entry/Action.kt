package ru.galnelio.osnova.mvvm.model.entry

/**
 * The ordinal is the scroll type that EntryModel.performScroll receives.
 */
enum class Action {
    NONE, SCROLL_TO_COMMENT, SCROLL_TO_COMMENTS, SCROLL_TO_NEW_COMMENT, SCROLL_TO_CREATED_COMMENT
}
