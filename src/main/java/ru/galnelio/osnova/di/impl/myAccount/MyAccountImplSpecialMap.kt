/*
 * Adapts a StateFlow of Int ids into a Flow of Long ids. It wraps the downstream collector in
 * MyAccountImplSpecialMapCollector, which converts each value.
 */
package ru.galnelio.osnova.di.impl.myAccount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class MyAccountImplSpecialMap(
    private val upstream: StateFlow<Int?>
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // This never completes on its own, because collecting a StateFlow does not complete.
        upstream.collect(MyAccountImplSpecialMapCollector(collector))
    }
}
