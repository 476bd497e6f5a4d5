package ru.galnelio.osnova.modules.entries

import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * The options menu of a post in a list. Ids: 101 report, 102 donations, 103 reactions, 104 copy
 * link, 105 hide, 106 ignore the author.
 */
class PostMenuItemsProvider @Inject constructor(private val auth: Auth) {
    /**
     * FEED adds hiding the post and ignoring its author; EDIT leaves them out.
     */
    enum class Type { FEED, EDIT }

    fun provide(authorId: Int, type: Type, donationEnabled: Boolean): List<OsnovaMenu.Item> {
        // The null check stops a signed-out user matching a post with no author id.
        val isOwn = auth.getUserId() == authorId && authorId != 0
        val items = mutableListOf<OsnovaMenu.Item>()
        if (!isOwn) items += OsnovaMenu.Item(101, R.drawable.osnova_theme_ic_flag_outline, R.string.action_report, order = 1)
        if (donationEnabled) items += OsnovaMenu.Item(102, R.drawable.ic_rouble_outline, R.string.action_donations, order = 2)
        items += OsnovaMenu.Item(103, R.drawable.osnova_theme_ic_like, R.string.action_reactions, order = 3)
        items += OsnovaMenu.Item(104, R.drawable.osnova_theme_ic_link_copy, R.string.action_copy_link, order = 4)
        if (!isOwn && type == Type.FEED) {
            items += OsnovaMenu.Item(105, R.drawable.eye_outline, R.string.action_hide, order = 5)
            items += OsnovaMenu.Item(106, R.drawable.ic_ban_outline, R.string.action_ignore_user, order = 6)
        }
        return items
    }
}
