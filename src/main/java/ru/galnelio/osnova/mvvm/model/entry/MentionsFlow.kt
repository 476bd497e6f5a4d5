/*
 * Converts mention suggestions into subsite list items for the suggestion list. The item's
 * subscribers line is reused to show the @-mention name, while the title carries the user's
 * display name.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState
import ru.galnelio.osnova.view.widget.comment.model.MentionUi

class MentionsFlow(
    private val model: EntryModel
) {
    suspend operator fun invoke(uis: List<MentionUi>): List<SubsiteItemListItem> {
        // Input order is kept, and every item shares model.mentionListener.
        return uis.map {
            // The id is narrowed with toInt, so ids above Int.MAX_VALUE wrap, for example
            // 2147483648 becomes -2147483648.
            SubsiteItemListItem(
                SubsiteItemListItem.Data(
                    SubsiteItemState(
                        id = it.userId.toInt(),
                        title = createPlain(it.name),
                        subscribers = createPlain(it.mentionName),
                        avatar = it.avatar,
                        badge = it.badge
                    )
                )
            ).also { it.listener = model.mentionListener }
        }
    }
}
