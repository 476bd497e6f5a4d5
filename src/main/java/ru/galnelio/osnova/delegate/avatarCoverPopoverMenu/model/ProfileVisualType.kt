package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model

/**
 * Which picture of the profile an action is about; the ordinal travels as the menu id.
 */
enum class ProfileVisualType {
    AVATAR,
    COVER
}
