/*
 * Returns true only for CommentView instances, and false for null or any other value.
 */
package ru.galnelio.osnova.view.listitem.comment.binder

import ru.galnelio.osnova.view.listitem.comment.view.CommentView

object CollectOldElementsFilter : (Any?) -> Boolean {
    override fun invoke(element: Any?): Boolean = element is CommentView
}
