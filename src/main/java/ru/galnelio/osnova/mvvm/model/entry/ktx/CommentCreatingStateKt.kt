/*
 * Decides whether the user may write a comment in a given comment state; the `when` covers every
 * state without an else branch.
 */
package ru.galnelio.osnova.mvvm.model.entry.ktx

import ru.galnelio.osnova.view.widget.comments.CommentCreateView

fun CommentCreateView.CommentState.isCommentingAllowed(): Boolean = when (this) {
    // Only Disabled always blocks; donation-only allows, while the Plus-user and subscriber states
    // defer to their canEdit flag.
    CommentCreateView.CommentState.Available -> true
    is CommentCreateView.CommentState.Disabled -> false
    is CommentCreateView.CommentState.OnlyPlusUsers -> canEdit
    is CommentCreateView.CommentState.OnlySubscribers -> canEdit
    is CommentCreateView.CommentState.OnlyWithDonation -> true
}
