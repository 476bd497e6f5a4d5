/*
 * Ties each comment element view to its View and its nullable element. The out T variance lets
 * each one be handled as a CommentView of Element.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.view.View
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

sealed interface CommentView<out T : CommentBuilder.Element> {
    val view: View
    val element: T?
}
