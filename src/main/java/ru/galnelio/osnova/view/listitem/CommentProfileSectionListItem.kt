/*
 * Builds the flat list of recycler items that show one profile comment, in display order: a
 * header, one text item per paragraph, an optional donate block, an optional media block, then a
 * footer. Listener joins the listener interfaces of these item types, so a single callback object
 * serves the whole group.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper

interface CommentProfileSectionListItem {
    interface Listener :
        CommentProfileHeaderListItem.Listener,
        CommentProfileContentTextListItem.Listener,
        CommentProfileContentDonateListItem.Listener,
        CommentProfileContentMediaListItem.Listener,
        CommentProfileFooterListItem.Listener

    companion object {
        fun buildItems(
            comment: CommentProfilePojo,
            commentListener: Listener,
            dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
            reactionUiMapper: ReactionUiMapper
        ) = ArrayList<ListItem>().apply {
            // The donate block counts as present only for a positive count; a null donate is read
            // as zero.
            val isDonate = (comment.donate?.count ?: 0) > 0
            val attachesEmpty = comment.attaches.isEmpty()

            add(CommentProfileHeaderListItem(comment, commentListener))

            // Split the text into paragraphs; a quote line starting with ">" is separated from the text after it
            comment.text?.let { text ->
                Regex("((?:[\n]){2,}|\n(?=>))").split(text).flatMap {
                    // A quote piece keeps its first line as one item and the rest as another, so
                    // ">b\nc" gives ">b" and "c"; with no newline the second part is empty and the
                    // filter drops it.
                    if (it.startsWith(">")) {
                        listOf(
                            it.substringBefore("\n"),
                            it.substringAfter("\n", "")
                        )
                    } else {
                        listOf(it)
                    }
                }.filter { it.isNotEmpty() }
            }.orEmpty().forEach { content ->
                add(CommentProfileContentTextListItem(comment, content, commentListener, dynamicColors))
            }

            if (isDonate) add(CommentProfileContentDonateListItem(comment, commentListener))
            if (!attachesEmpty) add(CommentProfileContentMediaListItem(comment, commentListener))
            add(CommentProfileFooterListItem(comment, reactionUiMapper, commentListener))
        }
    }
}
