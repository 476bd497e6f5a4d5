package ru.galnelio.osnova.mvvm.fragment.userReactions.delegate

/**
 * Opens the list of users who reacted to a post or voted for a comment.
 */
interface UserReactionsNavigatorDelegate {
    fun showUserReactions(postId: Int)

    fun showVoters(commentId: Long)
}
