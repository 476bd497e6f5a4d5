/*
 * LocateModel wraps one Data target: a user, a post, a comment together with its post id, Plus, or
 * None.
 */
package ru.galnelio.core_model.locate

/** Where a link leads inside the app. */
data class LocateModel(val data: Data) {
    sealed interface Data {
        data class User(val userId: Long) : Data
        data class Post(val postId: Long) : Data
        data class Comment(val commentId: Long, val postId: Long) : Data
        data object Plus : Data
        data object None : Data
    }
}
