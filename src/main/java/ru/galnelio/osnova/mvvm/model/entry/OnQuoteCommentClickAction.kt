/*
 * Wraps the text as Quote comment content and emits it on quoteCommentFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.view.widget.comments.CommentCreateView

class OnQuoteCommentClickAction(private val model: EntryModel, private val text: String) {

    suspend fun execute() = model.quoteCommentFlow.emit(CommentCreateView.CommentContent.Quote(text))

}
