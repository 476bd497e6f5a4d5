/*
 * Holds one hidden-posts snapshot, fixed at construction, and emits it into the model's
 * hiddenPosts flow from a coroutine.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.osnova.delegate.postHide.PostHideDelegate

/*
 * Post hide delegate helper
 */
internal class HiddenPostsUpdate(
    private val model: HomeChildModel,
    private val posts: PostHideDelegate.HiddenPosts
) {
    suspend fun emitUpdate() {
        model.hiddenPosts.emit(posts)
    }
}
