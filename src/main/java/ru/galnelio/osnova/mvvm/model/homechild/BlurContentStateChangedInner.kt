/*
 * Wraps the feed-adapter invalidation callback so it can be called as a suspend step.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal class BlurContentStateChangedInner(
    private val invalidateFeedAdapterBlock: () -> Unit
) {
    suspend fun run() {
        invalidateFeedAdapterBlock()
    }
}
