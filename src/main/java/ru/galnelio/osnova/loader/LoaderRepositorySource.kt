/*
 * Pairs a factory that builds a Room source for an offset with a suspend total-count provider.
 */
package ru.galnelio.osnova.loader

import ru.galnelio.core_utils.room.source.RoomSourceFlow

class LoaderRepositorySource<Key : Any>(
    val sourceFactory: (offset: Int) -> RoomSourceFlow<Key>,
    val countProvider: suspend () -> Int
)
