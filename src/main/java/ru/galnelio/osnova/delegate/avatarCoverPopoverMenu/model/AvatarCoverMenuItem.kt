package ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model

/**
 * The entries of the avatar/cover popover menu, by menu item id (their ordinal).
 */
enum class AvatarCoverMenuItem {
    PICK_FROM_GALLERY,
    DELETE
}
