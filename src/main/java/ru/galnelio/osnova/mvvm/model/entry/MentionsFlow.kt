package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState
import ru.galnelio.osnova.view.widget.comment.model.MentionUi
import ru.galnelio.core_common.compose.size.ContentSize

class MentionsFlow(
    private val model: EntryModel
) {
    suspend operator fun invoke(uis: List<MentionUi>): List<SubsiteItemListItem> {
        // Input order is kept. The gradient is set only for isPulseAI items, and every item shares
        // model.mentionListener.
        return uis.map {
            SubsiteItemListItem(
                SubsiteItemListItem.Data(
                    SubsiteItemState(
                        identifier = it.userId,
                        name = it.name.createPlain(),
                        gradient = model.gradient.takeIf { _ -> it.isPulseAI },
                        description = it.mentionName.createPlain(),
                        avatar = it.avatar,
                        size = ContentSize.Compact,
                        badge = it.badge
                    )
                )
            ).also { it.listener = model.mentionListener }
        }
    }
}
