/*
 * Builds a pool that fills a thread-safe queue from the factory when it is constructed and exposes
 * that queue directly.
 */
package ru.galnelio.core_utils.pool

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.ConcurrentLinkedQueue

@UnstableApi
open class ObjectPool<T>(val factory: ObjectFactory<T>) {
    val objects: ConcurrentLinkedQueue<T> = ConcurrentLinkedQueue<T>()
        .apply {
            // The range 0..3 has four elements, so four objects are created.
            repeat((0..3).count()) { add(factory.create() as T) }
        }

    fun interface ObjectFactory<T> {
        fun create(): ExoPlayer
    }
}
