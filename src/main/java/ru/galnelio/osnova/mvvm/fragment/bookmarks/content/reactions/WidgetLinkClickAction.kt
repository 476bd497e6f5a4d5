/*
 * Emits the clicked link unchanged on the view model's navigation flow.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

class WidgetLinkClickAction(
    private val link: String,
    private val model: BookmarkReactionsViewModel
) {
    suspend operator fun invoke() =
        model.navigationFlow.emit(link)
}
