/*
 * On a long click, emits the link unchanged on the view model's error flow.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

class WidgetLinkLongClickAction(
    private val link: String,
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() =
        model.errorFlow.emit(link)
}
