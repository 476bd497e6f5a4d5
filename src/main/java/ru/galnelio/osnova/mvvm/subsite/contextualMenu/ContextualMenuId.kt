/*
 * Lists the blog toolbar menu's choices, each pairing an icon drawable with a label string. The
 * companion's all keeps the declaration order.
 */
package ru.galnelio.osnova.mvvm.subsite.contextualMenu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.artrobot.siliconrus.R

/** The choices of the blog's toolbar menu; an item's id is its index in [all]. */
enum class ContextualMenuId(@DrawableRes val icon: Int, @StringRes val text: Int) {
    Share(R.drawable.osnova_theme_ic_nav_share, R.string.action_share),
    CopyUrl(R.drawable.osnova_theme_ic_link_copy, R.string.action_copy_link),
    OpenBrowser(R.drawable.osnova_theme_ic_contacts_web, R.string.editor_unsupported_block_open_in_browser),
    Message(R.drawable.osnova_theme_ic_messages_messenger, R.string.action_write),
    Stats(R.drawable.ic_chart_bar_outline, R.string.statistics_title),
    Unsubscribe(R.drawable.osnova_theme_ic_blacklist_unsubsribe, R.string.action_unsubscribe_from_subsite),
    Complaint(R.drawable.osnova_theme_ic_blacklist_report, R.string.action_report),
    Block(R.drawable.osnova_theme_ic_blacklist_block, R.string.action_block);

    companion object {
        /**
         * Because entries follow declaration order, inserting or reordering constants shifts the
         * index of every later item; for example, Stats is at 4 and Block is at 7.
         */
        val all = entries
    }
}
