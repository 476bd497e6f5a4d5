package ru.galnelio.osnova.delegate.postShareMenu.model

/**
 * The share menu's items, in the order of their ids in the menu.
 */
enum class PostShareMenuItem {
    COPY_LINK,
    SEND_TO_TELEGRAM,
    SHARE_VIA,
    FAVORITE,
    WRITE_ANSWER;

    companion object {
        fun fromId(id: Int) = entries[id]
    }
}
