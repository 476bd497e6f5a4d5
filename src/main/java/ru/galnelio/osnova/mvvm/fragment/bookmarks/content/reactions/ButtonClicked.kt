/*
 * Emits a non-null link on navigationFlow; a null link emits nothing.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

internal suspend fun BookmarkReactionsViewModel.buttonClicked(link: String?) {
  link?.let {
    navigationFlow.emit(it)
  }
}
